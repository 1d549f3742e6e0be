/*
 * Adapts a one-argument Kotlin function to RxJava's Consumer. accept calls invoke with the value
 * and discards the result.
 */
package app.categories;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class ItemConsumer implements Consumer {
    public final Function1 function;

    public ItemConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        function.invoke(value);
    }
}
