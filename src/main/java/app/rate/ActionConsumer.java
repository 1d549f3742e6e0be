package app.rate;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a one-argument function to a consumer and discards its result.
 */
public final class ActionConsumer<T> implements Consumer<T> {
    public final Function1<? super T, ?> function;

    public ActionConsumer(Function1<? super T, ?> function) {
        this.function = function;
    }

    @Override
    public final void accept(T value) {
        function.invoke(value);
    }
}
