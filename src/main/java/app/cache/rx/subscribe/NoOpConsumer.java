/*
 * Shared stateless consumer that ignores every item it accepts.
 */
package app.cache.rx.subscribe;

import io.reactivex.functions.Consumer;

public final class NoOpConsumer implements Consumer<Object> {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    @Override public final void accept(Object o) {} }
