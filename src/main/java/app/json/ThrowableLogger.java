/*
 * Formats a message with details of an optional throwable and logs it at error level.
 */
package app.json;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;

public final class ThrowableLogger {
    public static String formatMessage(String message, Throwable throwable) {
        String details = null;
        if(throwable != null) {
            Throwable cause = throwable;

            // A missing network is reported briefly instead of with a full stack trace.
            while(true) {
                if(cause == null) {
                    // Reaching the end of the cause chain means no UnknownHostException was found,
                    // so the full trace is used, trimmed and with tabs turned into four spaces.
                    details = Log.getStackTraceString(throwable).trim().replace("\t", "    ");
                    break;
                }

                if(cause instanceof UnknownHostException) {
                    details = "UnknownHostException (no network)";
                    break;
                }

                cause = cause.getCause();
            }
        }

        String result = message;
        // Details are indented two spaces on every line and followed by a newline. For example,
        // "Load failed" with a missing host gives "Load failed\n  UnknownHostException (no
        // network)\n", and with no throwable the message comes back unchanged.
        if(!TextUtils.isEmpty(details)) {
            String prefix = String.valueOf(message);
            String indented = String.valueOf(details.replace("\n", "\n  "));
            StringBuilder builder = new StringBuilder(prefix.length() + 4 + indented.length());
            builder.append(prefix).append("\n  ").append(indented).append('\n');
            result = builder.toString();
        }

        return result;
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, formatMessage(message, throwable));
    }
}
