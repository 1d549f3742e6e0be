package app.rate;

import m.a.c0.h_2;

import o.p.a.l_2;

/**
 * Adapts a one-argument function to a mapper and returns its result unchanged.
 */
public final class FunctionMapper implements h_2 {
    public final l_2 function;

    public FunctionMapper(l_2 function) {
        this.function = function;
    }

    @Override
    public final Object a(Object value) {
        return function.c(value);
    }
}
