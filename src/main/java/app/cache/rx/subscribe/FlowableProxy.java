package app.cache.rx.subscribe;

import io.reactivex.Flowable;
import io.reactivex.internal.subscribers.SinglePostCompleteSubscriber;

import org.reactivestreams.Subscriber;

/** {@link Flowable} which completes instead of failing once at least one item has been emitted */
public final class FlowableProxy extends Flowable {
    public final Flowable source;

    public FlowableProxy(Flowable source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Subscriber subscriber) {
        // A new CompleteAfterEmitSubscriber per subscription keeps the produced count separate for
        // each subscriber.
        source.subscribe(new CompleteAfterEmitSubscriber<>(subscriber));
    }

    public static final class CompleteAfterEmitSubscriber<T>
            extends SinglePostCompleteSubscriber<T, T> {

        public CompleteAfterEmitSubscriber(Subscriber<? super T> subscriber) {
            super(subscriber);
        }

        // An error after emitted items ends the stream as a completion
        @Override public final void onError(Throwable e) {
            // Two items then an error: downstream sees two items and onComplete. An error before
            // any item passes through unchanged.
            if (produced > 0) downstream.onComplete();
            else downstream.onError(e);
        }

        @Override public final void onComplete() {
            downstream.onComplete();
        }

        @Override public final void onNext(T data) {
            // produced is inherited from SinglePostCompleteSubscriber; here it only decides how
            // onError ends the stream.
            produced++;
            downstream.onNext(data);
        }
    }
}
