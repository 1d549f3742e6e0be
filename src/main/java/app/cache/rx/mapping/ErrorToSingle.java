package app.cache.rx.mapping;

import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleError;

@SuppressWarnings("unchecked")
public final class ErrorToSingle<T, R> implements Function<T, R> {
    public final RxCallAdapter factory;

    public ErrorToSingle(RxCallAdapter factory) {
        this.factory = factory;
    }

    /**
     * Returns a Single failing with the mapped error. A null mapped error
     * throws NullPointerException; every subscriber gets the same instance.
     */
    @Override public final R apply(T t) {
        Throwable exception = RxCallAdapter.mapError(factory, (Throwable) t);
        ObjectHelper.requireNonNull(exception, "exception is null");
        java.util.concurrent.Callable errorSupplier = Functions.justCallable(exception);
        ObjectHelper.requireNonNull(errorSupplier, "errorSupplier is null");
        return (R) new SingleError<>(errorSupplier);
    }
}
