package app.cache.program;

import o.p.a.l_2;

/**
 * Calls the wrapped function's c and casts the result to R unchecked.
 */
public final class FunctionAdapter<T, R> implements m.a.c0.h_2<T, R> {

    public final l_2 function;

    public FunctionAdapter(l_2 function) {
        this.function = function;
    }

    @Override
    public final R a(T t) {
        return (R) function.c(t);
    }
}
