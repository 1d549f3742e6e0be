package app.cache.tracking;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import app.api.ApiClient;

import app.clock.Clock;

import app.user.TokenSource;

import app.user.UserRepository;

/**
 * Builds a new TrackingRepositoryImpl on every get() call, pulling a fresh value from each provider.
 * Nothing is cached here.
 */
public final class TrackingRepositoryProvider implements Factory {
    public final Provider<Context> context;
    public final Provider<ApiClient> apiClient;
    public final Provider<OkHttpClient> okHttpClient;
    public final Provider<UserRepository> userRepository;
    public final Provider<TokenSource> deviceIdSource;
    public final Provider<Clock> serverClock;
    public final Provider<String> applicationId;
    public final Provider<String> deviceType;

    public TrackingRepositoryProvider(Provider<Context> context,
                                      Provider<ApiClient> apiClient,
                                      Provider<OkHttpClient> okHttpClient,
                                      Provider<UserRepository> userRepository,
                                      Provider<TokenSource> deviceIdSource,
                                      Provider<Clock> serverClock,
                                      Provider<String> applicationId,
                                      Provider<String> deviceType) {
        this.context = context;
        this.apiClient = apiClient;
        this.okHttpClient = okHttpClient;
        this.userRepository = userRepository;
        this.deviceIdSource = deviceIdSource;
        this.serverClock = serverClock;
        this.applicationId = applicationId;
        this.deviceType = deviceType;
    }

    @Override
    public Object get() {
        Context context = this.context.get();
        ApiClient apiClient = this.apiClient.get();
        OkHttpClient okHttpClient = this.okHttpClient.get();
        UserRepository userRepository = this.userRepository.get();
        TokenSource deviceIdSource = this.deviceIdSource.get();
        Clock serverClock = this.serverClock.get();
        String applicationId = this.applicationId.get();
        String deviceType = this.deviceType.get();
        // Arguments are positional. applicationId and deviceType are both String, so swapping them still
        // compiles but passes each URL in the other's place. Keep this order in step with the
        // TrackingRepositoryImpl constructor.
        return new TrackingRepositoryImpl(context, apiClient, okHttpClient, userRepository, deviceIdSource, serverClock, applicationId, deviceType);
    }
}
