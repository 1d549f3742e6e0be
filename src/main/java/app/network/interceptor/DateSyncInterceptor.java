/*
 * OkHttp interceptor that reports the server's clock to a DateListener. After the request
 * proceeds, it parses the response's Date header and passes the time in milliseconds to
 * onServerTime; the response is returned unchanged.
 */
package app.network.interceptor;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class DateSyncInterceptor implements Interceptor {

    public final DateListener listener;

    public interface DateListener {
        void onServerTime(long serverTimeMs);
    }

    @SuppressWarnings("WeakerAccess")
    public DateSyncInterceptor(DateListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        final Response response = chain.proceed(chain.request());

        // Skips responses served only from cache; one that went over the network, even if
        // validated against the cache, still reports its date.
        if (response.cacheResponse() == null || response.networkResponse() != null) {
            Date date = null;
            final String dateHeader = response.header("Date");
            if (dateHeader != null) {
                date = DateParser.parse(dateHeader);
            }
            // A null parse result or a non-positive time is ignored.
            if (date != null && date.getTime() > 0L) {
                listener.onServerTime(date.getTime());
            }
        }

        return response;
    }

}
