package app.statistics;

import io.reactivex.functions.BiFunction;

import kotlin.jvm.functions.Function2;

/**
 * Passes both arguments in order to the wrapped Function2 and returns its result.
 */
public final class BiFunctionAdapter<T1, T2, R> implements BiFunction<T1, T2, R> {
    @Override
    public final R apply(T1 t1, T2 t2) {
        return function.invoke(t1, t2);
    }

    public final Function2<T1, T2, R> function;

    public BiFunctionAdapter(Function2<T1, T2, R> function) {
        this.function = function;
    }
}
