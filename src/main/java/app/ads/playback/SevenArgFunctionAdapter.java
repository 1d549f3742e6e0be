/*
 * Adapts a Kotlin seven-argument function to RxJava's Function7, forwarding all seven arguments in
 * order and returning the Kotlin function's result unchanged.
 */
package app.ads.playback;

import io.reactivex.functions.Function7;

public final class SevenArgFunctionAdapter implements Function7 {
    public final kotlin.jvm.functions.Function7 function;

    public SevenArgFunctionAdapter(kotlin.jvm.functions.Function7 uVar) {
        this.function = uVar;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7) {
        return this.function.invoke(obj, obj2, obj3, obj4, obj5, obj6, obj7);
    }
}
