/*
 * Checked Throwable for API failures, built from message and cause.
 */
package app.network.error;

@SuppressWarnings("WeakerAccess")
public class ApiException extends Throwable {

    public ApiException(int httpCode, int statusCode, String message, Throwable parent) {
        super(message, parent);
    }

}
