package ad.tracking;

import android.content.Context;

/**
 * Requests a statistics URL.
 */
public interface UrlSink<T> {
    void send(T url, Context context);
}
