/*
 * Typed adapter from a Kotlin one-argument function to RxJava's Function. apply returns the
 * function's result for each value.
 */
package app.rate;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class FunctionMapper<T, R> implements Function<T, R> {
    public final Function1<? super T, ? extends R> function;

    public FunctionMapper(Function1<? super T, ? extends R> function) {
        this.function = function;
    }

    @Override
    public final R apply(T value) {
        return function.invoke(value);
    }
}
