/*
 * Performs one blocking GET to the ad server and leaves the outcome in ok, body and error. load
 * resets all three first, so one object can be reused, and callers read the fields after load
 * returns. A 200 response gives the body and a 204 gives an empty body. Any other code, or an
 * exception, sets error.
 */
package ad.tracking;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One GET to the ad server. On success ok is set and body holds the answer (empty for 204, no
 * ad); otherwise error holds the error text handed to the listener.
 */
public final class ServiceResponse {
    public boolean ok;
    public String body;
    public String error;

    public void load(String url, Context context) {
        ok = false;
        body = null;
        error = null;
        HttpURLConnection connection = null;
        try {
            AdLog.log("send ad request: " + url);
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second limits on connecting and on each read stop a stalled server from holding
            // the caller's thread indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                body = read(connection.getInputStream());
                ok = true;
            } else if (code == HttpURLConnection.HTTP_NO_CONTENT) {
                body = "";
                ok = true;
            } else {
                error = "server error, response code " + code;
            }
        } catch (Exception e) {
            // Some exceptions carry no message, so toString at least gives the exception class.
            error = e.getMessage() == null ? e.toString() : e.getMessage();
            AdLog.log("ad request failed: " + error);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
