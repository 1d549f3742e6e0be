package app.ads.playback;

/**
 * Returns the wrapped callback's result for each value unchanged.
 */
public final class FunctionWrapper
implements m.a.c0.h_2 {
    public final o.p.a.l_2 function;

    public FunctionWrapper(o.p.a.l_2 callback) {
        this.function = callback;
    }

    @Override
    public final Object a(Object value) {
        return this.function.c(value);
    }
}
