/*
 * Dagger factory that builds a PlaylistRepository from the ApiClient and UserRepository its two
 * Providers supply.
 */
package app.cache.playlist;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.api.ApiClient;
import app.user.UserRepository;

public final class PlaylistRepositoryFactory implements Factory<PlaylistRepository> {
    public final Provider<ApiClient> apiClientProvider;
    public final Provider<UserRepository> userRepositoryProvider;

    public PlaylistRepositoryFactory(Provider<ApiClient> apiClientProvider,
                                     Provider<UserRepository> userRepositoryProvider) {
        this.apiClientProvider = apiClientProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public PlaylistRepository get() {
        ApiClient apiClient = apiClientProvider.get();
        UserRepository userRepository = PlaylistRepositoryFactory.this.userRepositoryProvider.get();
        return new PlaylistRepository(apiClient, userRepository);
    }
}
