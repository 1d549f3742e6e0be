package app.api;

import io.reactivex.functions.Function;

/**
 * Adapts a Kotlin Function1 to an Rx Function by forwarding apply to invoke.
 */
public final class ApiFunctionWrapper implements Function {
    public final kotlin.jvm.functions.Function1 function;

    public ApiFunctionWrapper(kotlin.jvm.functions.Function1 function) {
        super();
        this.function = function;
    }

    @Override
    public final Object apply(Object o) {
        return this.function.invoke(o);
    }
}
