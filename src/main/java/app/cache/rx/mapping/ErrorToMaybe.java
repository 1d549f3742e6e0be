/*
 * Function that maps an incoming error through RxCallAdapter.mapError with the held factory and
 * returns a Maybe that signals only that error.
 */
package app.cache.rx.mapping;

import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.maybe.MaybeError;

@SuppressWarnings("unchecked")
public final class ErrorToMaybe<T, R> implements Function<T, R> {
    public final RxCallAdapter factory;

    public ErrorToMaybe(RxCallAdapter factory) {
        this.factory = factory;
    }

    /**
     * Returns a Maybe failing with the mapped error; a null mapped error
     * throws NullPointerException.
     */
    @Override public final R apply(T t) {
        Throwable exception = RxCallAdapter.mapError(factory, (Throwable) t);
        ObjectHelper.requireNonNull(exception, "exception is null");
        // No value or completion is emitted, and each subscriber receives the same mapped error
        // instance.
        return (R) new MaybeError<>(exception);
    }
}
