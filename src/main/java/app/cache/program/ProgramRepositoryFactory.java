package app.cache.program;

import app.api.ApiClient;
import app.cache.channel.ChannelRepository;
import app.clock.Clock;
import app.user.UserRepository;

public final class ProgramRepositoryFactory implements l.a.b<ProgramRepository> {
    public final n.a.a<UserRepository> repositoryProvider;
    public final n.a.a<ChannelRepository> databaseProvider;
    public final n.a.a<Clock> networkProvider;
    public final n.a.a<ApiClient> apiProvider;

    public ProgramRepositoryFactory(n.a.a<UserRepository> repositoryProvider,
                                    n.a.a<ChannelRepository> databaseProvider,
                                    n.a.a<Clock> networkProvider,
                                    n.a.a<ApiClient> apiProvider) {
        this.repositoryProvider = repositoryProvider;
        this.databaseProvider = databaseProvider;
        this.networkProvider = networkProvider;
        this.apiProvider = apiProvider;
    }

    /**
     * networkProvider supplies the Clock and databaseProvider the ChannelRepository; every call
     * fetches all four and builds a new repository.
     */
    @Override
    public ProgramRepository get() {
        UserRepository session = repositoryProvider.get();
        ChannelRepository database = databaseProvider.get();
        Clock clock = networkProvider.get();
        ApiClient cache = apiProvider.get();
        return new ProgramRepository(session, database, clock, cache);
    }
}
