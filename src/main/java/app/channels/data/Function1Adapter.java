/*
 * Lets RxJava call a Kotlin one-argument function as a Function. apply passes the value through
 * and returns the result.
 */
package app.channels.data;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class Function1Adapter implements Function {
    public final Function1 function;

    public Function1Adapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        return this.function.invoke(value);
    }
}
