/*
 * Shared stateless consumer whose accept does nothing, so any error passed to it is dropped.
 */
package app.cache.rx.subscribe;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer implements Consumer<Object> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override public final void accept(Object t) {
        // Errors are ignored
    }
}
