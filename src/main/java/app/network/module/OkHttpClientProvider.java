/*
 * Builds the main OkHttpClient from a Context, CookieHandler, DateListener and user-agent string:
 * 25-second read and connect timeouts, cookies bridged from the CookieHandler through
 * JavaNetCookieJar, a 50 MB disk cache under the context's cache directory, and two application
 * interceptors. Each get() builds a new client and a new Cache object for the same directory.
 */
package app.network.module;

import android.content.Context;

import app.network.interceptor.DateSyncInterceptor;
import app.network.interceptor.UserAgentInterceptor;

import java.io.File;
import java.net.CookieHandler;
import java.util.concurrent.TimeUnit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements Factory {
    public final NetworkModule module;
    public final Provider<Context> context;
    public final Provider<CookieHandler> cookieHandler;
    public final Provider<DateSyncInterceptor.DateListener> dateListener;
    public final Provider<String> userAgent;

    public OkHttpClientProvider(
            NetworkModule module,
            Provider<Context> context,
            Provider<CookieHandler> cookieHandler,
            Provider<DateSyncInterceptor.DateListener> dateListener,
            Provider<String> userAgent) {
        this.module = module;
        this.context = context;
        this.cookieHandler = cookieHandler;
        this.dateListener = dateListener;
        this.userAgent = userAgent;
    }

    @Override
    public Object get() {
        NetworkModule module = this.module;
        Context context = this.context.get();
        CookieHandler cookieHandler = this.cookieHandler.get();
        DateSyncInterceptor.DateListener dateListener = this.dateListener.get();
        String userAgent = this.userAgent.get();
        // All four providers have already been queried when a null module throws
        // NullPointerException.
        if (module == null) {
            throw null;
        }
        // DateSyncInterceptor is added first, so it is the outer interceptor: it wraps
        // UserAgentInterceptor and sees the response after the User-Agent header was added.
        // Reordering this list changes that nesting.
        Iterable interceptors = kotlin.collections.CollectionsKt.listOf(new Interceptor[] {
                new DateSyncInterceptor(dateListener),
                new UserAgentInterceptor(userAgent) });
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // One value serves both timeouts; the write timeout keeps OkHttp's default.
        long timeoutSeconds = 25;
        builder.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.cookieJar(new JavaNetCookieJar(cookieHandler));
        // The cache directory is the context's cache dir plus /httpCache; 50 * 1024 * 1024 =
        // 52,428,800 bytes caps its size.
        File cacheDir = new File(context.getCacheDir().getAbsolutePath() + "/httpCache");
        builder.cache(new Cache(cacheDir, 50 * 1024 * 1024)); // 50MB
        for (Interceptor interceptor : (Iterable<Interceptor>) interceptors) {
            builder.addInterceptor(interceptor);
        }
        OkHttpClient result = builder.build();
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
