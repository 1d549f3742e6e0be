/*
 * Lets RxJava call a Kotlin one-argument function as a Consumer. accept passes the value through
 * and discards the function's result.
 */
package app.channels.data;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class ThrowableConsumerAdapter implements Consumer {
    public final Function1 consumer;

    public ThrowableConsumerAdapter(Function1 consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void accept(Object value) {
        consumer.invoke(value);
    }
}
