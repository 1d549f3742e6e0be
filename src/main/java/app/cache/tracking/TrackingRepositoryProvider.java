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
    public final Provider<ApiClient> networkMonitor;
    public final Provider<OkHttpClient> okHttpClient;
    public final Provider<UserRepository> remoteSource;
    public final Provider<TokenSource> localSource;
    public final Provider<Clock> trackingDao;
    public final Provider<String> baseUrl;
    public final Provider<String> cdnUrl;

    public TrackingRepositoryProvider(Provider<Context> context,
                                      Provider<ApiClient> networkMonitor,
                                      Provider<OkHttpClient> okHttpClient,
                                      Provider<UserRepository> remoteSource,
                                      Provider<TokenSource> localSource,
                                      Provider<Clock> trackingDao,
                                      Provider<String> baseUrl,
                                      Provider<String> cdnUrl) {
        this.context = context;
        this.networkMonitor = networkMonitor;
        this.okHttpClient = okHttpClient;
        this.remoteSource = remoteSource;
        this.localSource = localSource;
        this.trackingDao = trackingDao;
        this.baseUrl = baseUrl;
        this.cdnUrl = cdnUrl;
    }

    @Override
    public Object get() {
        Context context = this.context.get();
        ApiClient networkMonitor = this.networkMonitor.get();
        OkHttpClient okHttpClient = this.okHttpClient.get();
        UserRepository remoteSource = this.remoteSource.get();
        TokenSource localSource = this.localSource.get();
        Clock trackingDao = this.trackingDao.get();
        String baseUrl = this.baseUrl.get();
        String cdnUrl = this.cdnUrl.get();
        // Arguments are positional. baseUrl and cdnUrl are both String, so swapping them still
        // compiles but passes each URL in the other's place. Keep this order in step with the
        // TrackingRepositoryImpl constructor.
        return new TrackingRepositoryImpl(context, networkMonitor, okHttpClient, remoteSource, localSource, trackingDao, baseUrl, cdnUrl);
    }
}
