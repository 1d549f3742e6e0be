package app.rate;

import o.p.a.l_2;

/**
 * Adapts a one-argument function to a consumer and discards its result.
 */
public final class ActionConsumer implements m.a.c0.e {
    public final l_2 function;

    public ActionConsumer(l_2 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        function.c(value);
    }
}
