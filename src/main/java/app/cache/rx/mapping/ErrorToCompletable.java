/*
 * Function that passes an incoming error through RxCallAdapter.mapError with the held factory and
 * returns a Completable that fails with the result.
 */
package app.cache.rx.mapping;

import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.completable.CompletableError;

@SuppressWarnings("unchecked")
public final class ErrorToCompletable<T, R> implements Function<T, R> {
    public final RxCallAdapter factory;

    public ErrorToCompletable(RxCallAdapter factory) {
        this.factory = factory;
    }

    /**
     * Returns a Completable failing with the mapped error; a null mapped
     * error throws NullPointerException.
     */
    @Override public final R apply(T t) {
        // The input is cast to Throwable, so a non-Throwable value throws ClassCastException.
        Throwable exception = RxCallAdapter.mapError(factory, (Throwable) t);
        ObjectHelper.requireNonNull(exception, "error is null");
        return (R) new CompletableError(exception);
    }
}
