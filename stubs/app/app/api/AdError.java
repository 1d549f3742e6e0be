// Stand-in for the IMA SDK's ad error (not served), under the name the app's IMA pieces use
// (app.api.AdError). Only the members they use.
package app.api;

public final class AdError extends Exception {

    public enum ErrorType {
        LOAD,
        PLAY
    }

    public enum ErrorCode {
        INTERNAL_ERROR
    }

    private final ErrorType errorType;
    private final ErrorCode errorCode;

    public AdError(ErrorType errorType, ErrorCode errorCode, String message) {
        super(message);
        this.errorType = errorType;
        this.errorCode = errorCode;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
