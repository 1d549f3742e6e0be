package app.categories;

/**
 * Adapts a one-argument function to a consumer and drops its result.
 */
public final class LambdaConsumer implements m.a.c0.e {
    public final o.p.a.l_2 function;

    public LambdaConsumer(o.p.a.l_2 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        function.c(value);
    }
}
