// Stand-in for the IMA SDK (not served): where a session's errors are submitted.
package app.json;

public final class ErrorSink {
    public interface ErrorHandler {
        void submit(VideoErrorReport report);
    }

    public final ErrorHandler errorHandler;

    public ErrorSink(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }
}
