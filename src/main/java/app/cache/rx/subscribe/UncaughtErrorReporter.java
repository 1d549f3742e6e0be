package app.cache.rx.subscribe;

import io.reactivex.functions.Consumer;

public final class UncaughtErrorReporter implements Consumer<Throwable> {
    /** Forwards errors, except {@link io.reactivex.exceptions.UndeliverableException}, to the current thread's uncaught exception handler */
    public UncaughtErrorReporter() {
    }

    @Override public void accept(Throwable t) {
        // Errors of type UndeliverableException are dropped silently; all others go to the current thread's
        // handler.
        if (!(t instanceof io.reactivex.exceptions.UndeliverableException)) {
            final Thread thr = Thread.currentThread();
            thr.getUncaughtExceptionHandler().uncaughtException(thr, t);
        }
    }
}
