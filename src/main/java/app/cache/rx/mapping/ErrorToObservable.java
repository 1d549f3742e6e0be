package app.cache.rx.mapping;

import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableError;

@SuppressWarnings("unchecked")
public final class ErrorToObservable<T, R> implements Function<T, R> {
    public final RxCallAdapter factory;

    public ErrorToObservable(RxCallAdapter factory) {
        this.factory = factory;
    }

    /**
     * Returns an Observable failing with the mapped error. A null mapped
     * error throws NullPointerException; every subscriber gets the same instance.
     */
    @Override public final R apply(T t) {
        Throwable exception = RxCallAdapter.mapError(factory, (Throwable) t);
        ObjectHelper.requireNonNull(exception, "exception is null");
        java.util.concurrent.Callable errorSupplier = Functions.justCallable(exception);
        ObjectHelper.requireNonNull(errorSupplier, "errorSupplier is null");
        return (R) new ObservableError<>(errorSupplier);
    }
}
