package app.network.module;

import android.content.Context;

import app.network.interceptor.DateSyncInterceptor;
import app.network.interceptor.UserAgentInterceptor;

import java.io.File;
import java.net.CookieHandler;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import p.a0;
import p.z;

/**
 * Builds one client with two interceptors, a disk cache and the injected cookie handler on every
 * get().
 */
public final class OkHttpClientProvider implements l.a.b {
    public final NetworkModule module;
    public final n.a.a<Context> context;
    public final n.a.a<CookieHandler> cookieHandler;
    public final n.a.a<DateSyncInterceptor.DateListener> dateListener;
    public final n.a.a<String> userAgent;

    public OkHttpClientProvider(
            NetworkModule module,
            n.a.a<Context> context,
            n.a.a<CookieHandler> cookieHandler,
            n.a.a<DateSyncInterceptor.DateListener> dateListener,
            n.a.a<String> userAgent) {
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
        if (module == null) {
            throw null;
        }
        // The array order is the order the interceptors are added to the builder below.
        Iterable interceptors = m.a.g0.a.F(new z[] {
                new DateSyncInterceptor(dateListener),
                new UserAgentInterceptor(userAgent) });
        OkHttpClient.a builder = new OkHttpClient.a();
        // The same 25-second value goes into two timeout fields of the builder.
        long timeoutSeconds = 25;
        builder.z = p.n0.c.e("timeout", timeoutSeconds, TimeUnit.SECONDS);
        builder.y = p.n0.c.e("timeout", timeoutSeconds, TimeUnit.SECONDS);
        // Cookies are stored and sent through the injected CookieHandler.
        builder.j = new a0(cookieHandler);
        // Cache lives under the app's cache directory, e.g. <cacheDir>/httpCache.
        File cacheDir = new File(context.getCacheDir().getAbsolutePath() + "/httpCache");
        // 50 * 1024 * 1024 = 52,428,800 bytes, which still fits in an int.
        builder.k = new p.d_2(cacheDir, 50 * 1024 * 1024); // 50MB
        for (z interceptor : (Iterable<z>) interceptors) {
            builder.c_3.add(interceptor);
        }
        OkHttpClient result = new OkHttpClient(builder);
        k.c.b.c.c.q.b.i(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
