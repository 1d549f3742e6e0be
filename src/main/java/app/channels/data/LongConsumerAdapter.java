/*
 * Lets RxJava call a Kotlin one-argument function as a Consumer. In selectChannel it receives the
 * error from focusChannel.
 */
package app.channels.data;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class LongConsumerAdapter implements Consumer {
    public final Function1 consumer;

    public LongConsumerAdapter(Function1 consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void accept(Object throwable) {
        consumer.invoke(throwable);
    }
}
