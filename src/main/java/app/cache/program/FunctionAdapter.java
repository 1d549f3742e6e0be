package app.cache.program;

import kotlin.jvm.functions.Function1;

/**
 * Calls the wrapped function's invoke and casts the result to R unchecked.
 */
public final class FunctionAdapter<T, R> implements io.reactivex.functions.Function<T, R> {

    public final Function1 function;

    public FunctionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final R apply(T t) {
        return (R) function.invoke(t);
    }
}
