/*
 * Lets a Kotlin Function1 act as an Rx Consumer by invoking it with each item and discarding its
 * return value.
 */
package app.cache.channel;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ConsumerAdapter<T> implements Consumer<T> {
    public final Function1 function;

    public ConsumerAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(T t) {
        this.function.invoke(t);
    }
}
