/*
 * Wraps a Kotlin one-argument function as an RxJava Consumer; every accepted value is handed to it
 * and its result is dropped.
 */
package app.ads.playback;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class FunctionalConsumer
implements Consumer {
    public final Function1 consumer;


    @Override
    public final void accept(Object value) {
        this.consumer.invoke(value);
    }

    public FunctionalConsumer(Function1 callback) {
        this.consumer = callback;
    }
}
