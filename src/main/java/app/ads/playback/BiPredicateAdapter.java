/*
 * Adapts a two-argument Kotlin function to an RxJava BiPredicate. test() casts the result to
 * Boolean, so a null result throws on unboxing.
 */
package app.ads.playback;

import io.reactivex.functions.BiPredicate;
import kotlin.jvm.functions.Function2;

public final class BiPredicateAdapter
implements BiPredicate {
    public final Function2 predicate;

    public BiPredicateAdapter(Function2 predicate) {
        this.predicate = predicate;
    }

    @Override
    public final boolean test(Object first, Object second) {
        return (Boolean) this.predicate.invoke(first, second);
    }
}
