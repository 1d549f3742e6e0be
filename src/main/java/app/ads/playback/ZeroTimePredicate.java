/*
 * Filters a stream of Long times down to those exactly zero; the single INSTANCE holds no state,
 * and non-Long input throws ClassCastException.
 */
package app.ads.playback;

import io.reactivex.functions.Predicate;

public final class ZeroTimePredicate<T> implements Predicate {
    public static final ZeroTimePredicate INSTANCE = new ZeroTimePredicate();

    public ZeroTimePredicate() {
    }

    @Override
    public final boolean test(Object obj) {
        if (((Long) obj).longValue() == 0) {
            return true;
        }
        return false;
    }
}
