/*
 * ApiException subtype; its constructor forwards all four arguments unchanged.
 */
package app.network.error;

public final class ClientApiException extends ApiException {

    public ClientApiException(int httpCode, int statusCode, String message, Throwable parent) {
        super(httpCode, statusCode, message, parent);
    }

}
