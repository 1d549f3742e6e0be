package app.cache.program;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.api.ApiClient;
import app.cache.channel.ChannelRepository;
import app.clock.Clock;
import app.user.UserRepository;

public final class ProgramRepositoryFactory implements Factory<ProgramRepository> {
    public final Provider<UserRepository> repositoryProvider;
    public final Provider<ChannelRepository> databaseProvider;
    public final Provider<Clock> networkProvider;
    public final Provider<ApiClient> apiProvider;

    public ProgramRepositoryFactory(Provider<UserRepository> repositoryProvider,
                                    Provider<ChannelRepository> databaseProvider,
                                    Provider<Clock> networkProvider,
                                    Provider<ApiClient> apiProvider) {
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
