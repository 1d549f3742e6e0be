/*
 * ApiException subtype whose constructor passes every argument straight through.
 */
package app.network.error;

public final class ServerApiException extends ApiException {

    public ServerApiException(int httpCode, int statusCode, String message, Throwable parent) {
        super(httpCode, statusCode, message, parent);
    }

}
