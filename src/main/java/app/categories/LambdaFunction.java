package app.categories;

/**
 * Adapts a one-argument function to a mapper and returns its result.
 */
public final class LambdaFunction implements m.a.c0.h_2 {
    public final o.p.a.l_2 function;

    public LambdaFunction(o.p.a.l_2 function) {
        this.function = function;
    }

    @Override
    public final Object a(Object value) {
        return function.c(value);
    }
}
