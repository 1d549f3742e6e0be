/*
 * Dagger factory that constructs a ProgramRepository from four providers: user repository, channel
 * repository, clock and API client.
 */
package app.cache.program;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.api.ApiClient;
import app.cache.channel.ChannelRepository;
import app.clock.Clock;
import app.user.UserRepository;

public final class ProgramRepositoryFactory implements Factory<ProgramRepository> {
    public final Provider<UserRepository> userRepositoryProvider;
    public final Provider<ChannelRepository> channelRepositoryProvider;
    /**
     * Source of the Clock whose now() ProgramsFetcher, NextProgramTimer and ProgramsExpiryTimer
     * read through repository.clock.
     */
    public final Provider<Clock> clockProvider;
    /**
     * Supplies the ApiClient that ProgramsFetcher uses, through repository.apiClient, to request
     * programs.
     */
    public final Provider<ApiClient> apiClientProvider;

    public ProgramRepositoryFactory(Provider<UserRepository> userRepositoryProvider,
                                    Provider<ChannelRepository> channelRepositoryProvider,
                                    Provider<Clock> clockProvider,
                                    Provider<ApiClient> apiClientProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.channelRepositoryProvider = channelRepositoryProvider;
        this.clockProvider = clockProvider;
        this.apiClientProvider = apiClientProvider;
    }

    /**
     * clockProvider supplies the Clock and channelRepositoryProvider the ChannelRepository; every call
     * fetches all four and builds a new repository.
     */
    @Override
    public ProgramRepository get() {
        // Providers are queried in the order user, channel, clock, API, and the values reach the
        // ProgramRepository constructor in that same order.
        UserRepository userRepository = userRepositoryProvider.get();
        ChannelRepository channelRepository = channelRepositoryProvider.get();
        Clock clock = clockProvider.get();
        ApiClient apiClient = apiClientProvider.get();
        return new ProgramRepository(userRepository, channelRepository, clock, apiClient);
    }
}
