/*
 * Dagger factory that builds a ChannelRepositoryImpl from a UserRepository, an ApiClient and
 * ChannelPreferences. It pulls one value from each provider per call. Nothing here caches the
 * result, so two get() calls yield two separate repository instances, each with its own state.
 */
package app.cache.channel;

import app.api.ApiClient;

import app.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelRepositoryProvider implements Factory {
    public final Provider<UserRepository> userRepositoryProvider;
    public final Provider<ApiClient> apiClientProvider;
    public final Provider<ChannelPreferences> preferencesProvider;

    public ChannelRepositoryProvider(Provider<UserRepository> userRepositoryProvider
            , Provider<ApiClient> apiClientProvider
            , Provider<ChannelPreferences> preferencesProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.apiClientProvider = apiClientProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        UserRepository userRepository = this.userRepositoryProvider.get();
        ApiClient apiClient = this.apiClientProvider.get();
        ChannelPreferences preferences = this.preferencesProvider.get();
        return new ChannelRepositoryImpl(userRepository, apiClient, preferences);
    }
}
