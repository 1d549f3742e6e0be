/*
 * RxJava Consumer adapter for a Kotlin one-argument function: each accepted item is passed to the
 * function, and its return value is discarded.
 */
package app.cache.rx.subscribe;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class FunctionConsumer<T> implements Consumer<T> {
    public final Function1<? super T, ? extends Object> function;

    public FunctionConsumer(Function1<? super T, ? extends Object> callback) {
        this.function = callback;
    }

    @Override public final void accept(T t) {
        function.invoke(t);
    }
}
