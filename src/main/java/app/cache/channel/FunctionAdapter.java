/*
 * Lets a Kotlin Function1 act as an Rx Function; the result is cast to R unchecked, so a wrong
 * type fails only where that result is used.
 */
package app.cache.channel;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class FunctionAdapter<T, R> implements Function<T, R> {
    public final Function1 function;

    public FunctionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final R apply(T t) {
        return (R)this.function.invoke(t);
    }
}
