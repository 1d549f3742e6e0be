/*
 * Adapts a Kotlin one-argument function to an RxJava Function, returning whatever the Kotlin
 * function returns for each input.
 */
package app.ads.playback;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class FunctionAdapter2 implements Function {
    public final Function1 function;

    public FunctionAdapter2(Function1 callback) {
        this.function = callback;
    }

    @Override
    public final Object apply(Object obj) {
        return this.function.invoke(obj);
    }
}
