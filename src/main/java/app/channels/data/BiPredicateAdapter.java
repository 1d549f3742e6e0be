/*
 * Lets RxJava use a Kotlin two-argument function as a BiPredicate. test passes both values through
 * and unboxes the Boolean that comes back.
 */
package app.channels.data;

import io.reactivex.functions.BiPredicate;
import kotlin.jvm.functions.Function2;

public final class BiPredicateAdapter implements BiPredicate {
    public final Function2 predicate;

    public BiPredicateAdapter(Function2 predicate) {
        this.predicate = predicate;
    }

    @Override
    public final boolean test(Object result1, Object result2) {
        return (Boolean) predicate.invoke(result1, result2);
    }
}
