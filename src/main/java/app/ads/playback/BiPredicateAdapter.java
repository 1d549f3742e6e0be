package app.ads.playback;

/**
 * Adapts a two-argument callback to a boolean test.
 */
public final class BiPredicateAdapter
implements m.a.c0.c {
    public final o.p.a.p_2 predicate;

    public BiPredicateAdapter(o.p.a.p_2 predicate) {
        this.predicate = predicate;
    }

    @Override
    public final boolean a(Object first, Object second) {
        // The result is unboxed, so a null result throws NullPointerException.
        return (Boolean) this.predicate.b(first, second);
    }
}
