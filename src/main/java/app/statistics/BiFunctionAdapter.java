package app.statistics;

import o.p.a.p_2;

/**
 * Passes both arguments in order to the wrapped p_2 and returns its result.
 */
public final class BiFunctionAdapter implements m.a.c0.b {
    @Override
    public final Object a(Object t1, Object t2) {
        return function.b(t1, t2);
    }

    public final p_2 function;

    public BiFunctionAdapter(p_2 function) {
        this.function = function;
    }
}
