/*
 * Wraps a Kotlin two-argument function so RxJava can call it as a BiFunction. apply passes both
 * arguments through and returns the function's result.
 */
package app.channels.data;

import io.reactivex.functions.BiFunction;
import kotlin.jvm.functions.Function2;

public final class BiFunctionAdapter implements BiFunction {
    public final Function2 function;

    public BiFunctionAdapter(Function2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object first, Object second) {
        return function.invoke(first, second);
    }
}
