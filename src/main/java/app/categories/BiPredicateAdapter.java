package app.categories;

/**
 * Adapts a two-argument predicate. Unboxing throws if it returns null.
 */
public final class BiPredicateAdapter implements m.a.c0.c {
    public final o.p.a.p_2 predicate;

    public BiPredicateAdapter(o.p.a.p_2 predicate) {
        this.predicate = predicate;
    }

    @Override
    public final boolean a(Object first, Object second) {
        return (Boolean) predicate.b(first, second);
    }
}
