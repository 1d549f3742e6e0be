package app.user;

import io.reactivex.functions.Function;

/**
 * Adapts a Kotlin Function1 to an Rx Function by forwarding apply to invoke.
 */
public final class FunctionWrapper implements Function {
    public final kotlin.jvm.functions.Function1 function;

    public FunctionWrapper(kotlin.jvm.functions.Function1 function) {
        super();
        this.function = function;
    }

    @Override
    public final Object apply(Object o) {
        return this.function.invoke(o);
    }
}
