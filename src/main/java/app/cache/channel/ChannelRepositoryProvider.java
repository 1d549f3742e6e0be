package app.cache.channel;

import app.api.ApiClient;

import app.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelRepositoryProvider implements Factory {
    public final Provider<UserRepository> remoteSourceProvider;
    public final Provider<ApiClient> networkMonitorProvider;
    public final Provider<ChannelPreferences> preferencesProvider;

    public ChannelRepositoryProvider(Provider<UserRepository> remoteSourceProvider
            , Provider<ApiClient> networkMonitorProvider
            , Provider<ChannelPreferences> preferencesProvider) {
        this.remoteSourceProvider = remoteSourceProvider;
        this.networkMonitorProvider = networkMonitorProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        UserRepository remoteSource = this.remoteSourceProvider.get();
        ApiClient networkMonitor = this.networkMonitorProvider.get();
        ChannelPreferences preferences = this.preferencesProvider.get();
        return new ChannelRepositoryImpl(remoteSource, networkMonitor, preferences);
    }
}
