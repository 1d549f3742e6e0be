/*
 * Lets switchMap call a Kotlin one-argument function as an RxJava Function, passing each boxed id
 * through and returning its result.
 */
package app.channels.data;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class LongFunctionAdapter implements Function {
    public final Function1 function;

    public LongFunctionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object id) {
        return function.invoke(id);
    }
}
