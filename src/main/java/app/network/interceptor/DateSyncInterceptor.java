package app.network.interceptor;

import java.util.Date;

import p.i0;
import p.z;

public final class DateSyncInterceptor implements z {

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
    public i0 a(z.a chain) {

        // The request goes on unchanged; the Date header is read only from the response.
        final i0 response = chain.a(chain.c());

        if (response.j == null || response.i != null) {
            Date date = null;
            final String dateHeader = i0.c(response, "Date", null, 2);
            if (dateHeader != null) {
                date = DateParser.parse(dateHeader);
            }
            // Unparsable dates and non-positive ones, e.g. epoch 0, are never reported.
            if (date != null && date.getTime() > 0L) {
                listener.onServerTime(date.getTime());
            }
        }

        return response;
    }

}
