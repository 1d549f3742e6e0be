/*
 * Fires one statistics pixel with a blocking GET. The response code is used only in the debug log,
 * and any failure is logged rather than thrown.
 */
package ad.tracking;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a pixel: one GET, following redirects, its answer read and dropped.
 */
public final class UrlSinkImpl implements UrlSink<String> {
    @Override
    public void send(String url, Context context) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            // For codes of 400 and above, the body is on the error stream and getInputStream would
            // throw. Either stream may be null.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                byte[] buffer = new byte[1024];
                while (in.read(buffer) != -1) {
                    // drained so the connection can be reused
                }
                in.close();
            }
            // This line is written only in debug mode.
            AdLog.debug("stat sent: " + url + " -> " + code);
        } catch (Exception e) {
            AdLog.log("unable to send stat " + url + ": " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
