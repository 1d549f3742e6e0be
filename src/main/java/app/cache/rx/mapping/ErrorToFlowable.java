/*
 * Function that maps an incoming error through RxCallAdapter.mapError with the held factory and
 * returns a Flowable failing with it.
 */
package app.cache.rx.mapping;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

@SuppressWarnings("unchecked")
public final class ErrorToFlowable<T, R> implements Function<T, R> {
    public final RxCallAdapter factory;

    public ErrorToFlowable(RxCallAdapter factory) {
        this.factory = factory;
    }

    /**
     * Returns a Flowable failing with the mapped error; Flowable.error
     * rejects null.
     */
    @Override public final R apply(T t) {
        Throwable exception = RxCallAdapter.mapError(factory, (Throwable) t);
        // Unchecked cast: R must accept a Flowable.
        return (R) Flowable.error(exception);
    }
}
