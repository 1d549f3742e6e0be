/*
 * Wraps a Kotlin one-argument function as an RxJava Function, so each applied value maps to the
 * function's result.
 */
package app.ads.playback;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

public final class FunctionalMapper
implements Function {
    public final Function1 function;

    @Override
    public final Object apply(Object value) {
        return this.function.invoke(value);
    }

    public FunctionalMapper(Function1 callback) {
        this.function = callback;
    }
}
