package app.cache.rx.error;

/**
 * Maps an error to its {@link ErrorDescriptor}.
 */
public interface ErrorDescriber {
    /**
     * Called with the error to map; returns its icon and messages.
     */
    ErrorDescriptor describe(Throwable error);
}
