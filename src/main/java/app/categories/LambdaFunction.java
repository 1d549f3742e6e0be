/*
 * Adapts a one-argument Kotlin function to RxJava's Function. apply returns whatever invoke
 * returns for the value, without conversion.
 */
package app.categories;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class LambdaFunction implements Function {
    public final Function1 function;

    public LambdaFunction(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        return function.invoke(value);
    }
}
