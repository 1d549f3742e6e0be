/*
 * Handler for repeatWhen: it maps each completion signal to the value held in the shared
 * reference, then passes that flowable to the owner's transform, whose returned publisher drives
 * the repeats.
 */
package app.cache.rx.subscribe;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public final class ReferenceSwitchMapper<T, R> implements Function {
    public final DisposableUtils.DeferredSupplier owner;
    public final AtomicReference reference;

    public ReferenceSwitchMapper(DisposableUtils.DeferredSupplier owner, AtomicReference reference) {
        this.owner = owner;
        this.reference = reference;
    }

    @Override public final Object apply(Object o) {
        Flowable flowable = (Flowable) o;
        return this.owner.transform.invoke(flowable.map(new ReferenceValueMapper<>(this)));
    }
}
