/*
 * Wraps a Kotlin one-argument function as an RxJava Consumer, calling it once per item and
 * discarding whatever it returns.
 */
package app.ads.playback;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class ActionConsumerAdapter implements Consumer {
    public final Function1 function;

    public ActionConsumerAdapter(Function1 callback) {
        this.function = callback;
    }

    @Override
    public final void accept(Object obj) {
        this.function.invoke(obj);
    }
}
