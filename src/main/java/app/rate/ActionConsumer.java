/*
 * RxJava Consumer that forwards each value to a one-argument Kotlin function and ignores what the
 * function returns.
 */
package app.rate;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ActionConsumer implements Consumer {
    public final Function1 function;

    public ActionConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        function.invoke(value);
    }
}
