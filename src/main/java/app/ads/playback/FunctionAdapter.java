package app.ads.playback;

/**
 * Returns the wrapped callback's result for each value unchanged.
 */
public final class FunctionAdapter
implements m.a.c0.h_2 {
    public final o.p.a.l_2 function;

    @Override
    public final Object a(Object value) {
        return this.function.c(value);
    }

    public FunctionAdapter(o.p.a.l_2 callback) {
        this.function = callback;
    }
}
