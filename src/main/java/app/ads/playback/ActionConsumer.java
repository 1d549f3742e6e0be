/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer: each accepted item goes to the
 * function, and its return value is dropped.
 */
package app.ads.playback;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class ActionConsumer implements Consumer {
    public final Function1 function;

    public ActionConsumer(Function1 callback) {
        this.function = callback;
    }

    @Override
    public final void accept(Object obj) {
        this.function.invoke(obj);
    }
}
