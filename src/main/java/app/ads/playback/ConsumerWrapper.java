/*
 * Lets a Kotlin one-argument function act as an RxJava Consumer; accept passes each value through
 * and drops the function's result.
 */
package app.ads.playback;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class ConsumerWrapper
implements Consumer {
    public final Function1 consumer;

    public ConsumerWrapper(Function1 callback) {
        this.consumer = callback;
    }

    @Override
    public final void accept(Object value) {
        this.consumer.invoke(value);
    }
}
