package app.api;

import io.reactivex.functions.Function;

/**
 * Adapts a Function1 to an Rx Function by forwarding apply to invoke.
 */
public final class ApiFunctionWrapper<T, R> implements Function<T, R> {
    public final kotlin.jvm.functions.Function1 function;

    public ApiFunctionWrapper(kotlin.jvm.functions.Function1 function) {
        super();
        this.function = function;
    }

    @Override
    public final R apply(T o) {
        return (R) this.function.invoke(o);
    }
}
