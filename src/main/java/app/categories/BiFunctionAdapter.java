package app.categories;

/**
 * Adapts a two-argument function and returns its result unchanged.
 */
public final class BiFunctionAdapter implements m.a.c0.b {
    public final o.p.a.p_2 function;

    public BiFunctionAdapter(o.p.a.p_2 function) {
        this.function = function;
    }

    @Override
    public final Object a(Object first, Object second) {
        return function.b(first, second);
    }
}
