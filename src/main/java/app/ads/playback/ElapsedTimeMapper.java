/*
 * Maps every incoming item, whatever it is, to the supplier's current numeric value as a Long; the
 * item itself is ignored.
 */
package app.ads.playback;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function0;

public final class ElapsedTimeMapper<T, R> implements Function<T, R> {
    public final Function0 supplier;

    public ElapsedTimeMapper(Function0 supplier) {
        this.supplier = supplier;
    }

    @Override
    public final Object apply(Object obj) {
        return Long.valueOf(((Number) this.supplier.invoke()).longValue());
    }
}
