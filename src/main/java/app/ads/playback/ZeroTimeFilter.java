/*
 * Predicate that passes only Long values equal to zero; INSTANCE is a stateless shared object, and
 * a non-Long input throws ClassCastException.
 */
package app.ads.playback;

import io.reactivex.functions.Predicate;

public final class ZeroTimeFilter<T> implements Predicate {
    public static final ZeroTimeFilter INSTANCE = new ZeroTimeFilter();

    public ZeroTimeFilter() {
    }

    @Override
    public final boolean test(Object obj) {
        if (((Long) obj).longValue() == 0) {
            return true;
        }
        return false;
    }
}
