/*
 * Interceptor that adds the configured User-Agent to requests lacking one; a request that already
 * sets User-Agent passes through untouched, so callers can override it per request.
 */
package app.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {
    public final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        if (request.header("User-Agent") != null) {
            return chain.proceed(request);
        }

        // addHeader is safe from duplicates here only because the check above found no existing
        // value.
        final Request withUserAgent = request.newBuilder().addHeader("User-Agent", userAgent).build();

        return chain.proceed(withUserAgent);
    }
}
