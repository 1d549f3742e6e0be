/*
 * Helpers for keeping a single active disposable and for repeating a Single.
 */
package app.cache.rx.subscribe;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

import io.reactivex.Single;

import org.reactivestreams.Publisher;

public final class DisposableUtils {
    /**
     * Stores the new disposable and disposes the one it replaces; the swap is atomic, so each
     * replaced instance is disposed once.
     */
    public static final void replaceDisposable(Disposable source, DisposableHolder holder) {
        Disposable last = holder.current.getAndSet(source);
        if (last != null) {
            last.dispose();
        }
    }

    public static final <T> Flowable<T> deferWithReference(Single<T> upstream, Function1<? super Flowable<T>, ? extends Publisher<?>> transform) {
        // Deferring gives every subscriber its own reference and its own repeat chain.
        return Flowable.defer(new DeferredSupplier(upstream, transform));
    }

    /** Stores the upstream value in a reference and hands the resulting flowable to the transform */
    public static final class DeferredSupplier implements Callable {
        public final Single upstream;
        public final Function1 transform;

        public DeferredSupplier(Single upstream, Function1 transform) {
            this.upstream = upstream;
            this.transform = transform;
        }

        @Override public final Object call() {
            final AtomicReference reference = new AtomicReference<>();
            Single source = upstream;
            ReferenceSetter setter = new ReferenceSetter(reference);
            // Each success value is stored in the reference; repeatWhen hands its completion
            // signals, mapped to that stored value, to transform, and each item the returned
            // publisher emits resubscribes the Single.
            return source.doOnSuccess(new FunctionConsumer(setter)).repeatWhen(new ReferenceSwitchMapper<>(this, reference));
        }
    }
}
