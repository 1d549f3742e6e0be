/*
 * Adapts a Kotlin two-argument function to RxJava's BiPredicate. test calls invoke and unboxes the
 * result, so the function must return a non-null Boolean.
 */
package app.categories;

import io.reactivex.functions.BiPredicate;
import kotlin.jvm.functions.Function2;

public final class BiPredicateAdapter implements BiPredicate {
    public final Function2 predicate;

    public BiPredicateAdapter(Function2 predicate) {
        this.predicate = predicate;
    }

    @Override
    public final boolean test(Object first, Object second) {
        return (Boolean) predicate.invoke(first, second);
    }
}
