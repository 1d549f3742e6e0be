/*
 * Transformer that counts live subscriptions to the observables it wraps. Each subscription raises
 * the shared counter when it starts and lowers it once when it completes, errors or is disposed.
 * The step from 0 to 1 runs onFirstSubscribe, and the step back to 0 runs onAllUnsubscribed.
 * Either callback may be null and is then skipped.
 */
package app.cache.rx.subscribe;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableDoFinally;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/** Triggers events on first subscribing to it and on last unsubscribing */
public final class SubscriptionTracker implements ObservableTransformer<Object, Object> {
    /** Active subscriptions count */
    public final AtomicInteger activeCount = new AtomicInteger(0);
    /** Triggers on first subscribing */
    public final Function0<Unit> onFirstSubscribe;
    /** Triggers on last unsubscribing */
    public final Function0<Unit> onAllUnsubscribed;

    public SubscriptionTracker(Function0<Unit> onFirstSubscribe, Function0<Unit> onAllUnsubscribed) {
        this.onFirstSubscribe = onFirstSubscribe;
        this.onAllUnsubscribed = onAllUnsubscribed;
    }

    /** @return true if there is at least 1 active subscriber */
    public final boolean hasSubscribers() {
        // The counter is shared by every observable this instance has transformed, so it counts
        // subscriptions across all of them.
        return activeCount.get() > 0;
    }

    @Override public ObservableSource<Object> apply(Observable<Object> upstream) {
        Consumer onSubscribe = new Consumer() {
            @Override public final void accept(Object o) {
                // getAndIncrement returns the old value, so only the subscriber that finds 0
                // fires; with two subscribers, 0 to 1 fires and 1 to 2 does not.
                if (activeCount.getAndIncrement() == 0 && onFirstSubscribe != null) onFirstSubscribe.invoke();
            }
        };
        // Disposal needs no hook of its own, because the finally action below already covers it.
        Action onDispose = Functions.EMPTY_ACTION;
        ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
        ObjectHelper.requireNonNull(onDispose, "onDispose is null");
        ObservableDoOnLifecycle lifecycle = new ObservableDoOnLifecycle<>(upstream, onSubscribe, onDispose);
        RunAction onFinally = new RunAction(new DeleteSubscriberAction(this));
        ObjectHelper.requireNonNull(onFinally, "onFinally is null");
        // doFinally wraps the lifecycle stage so its action runs exactly once per subscription,
        // whichever of complete, error or dispose comes first.
        return new ObservableDoFinally<>(lifecycle, onFinally);
    }

    /**
     * Function reference of arity zero, bound to the tracker; its name and signature describe it
     * as onDeleteSubscriber.
     */
    private static final class DeleteSubscriberAction extends FunctionReference implements Function0 {
        public DeleteSubscriberAction(SubscriptionTracker tracker) {
            super(0, tracker);
        }

        @Override public final String getName() {
            return "onDeleteSubscriber";
        }

        @Override public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(SubscriptionTracker.class);
        }

        @Override public final String getSignature() {
            return "onDeleteSubscriber()V";
        }

        @Override public final Unit invoke() {
            SubscriptionTracker $this = (SubscriptionTracker) receiver;
            // When two subscribers end, 2 to 1 does nothing and 1 to 0 fires onAllUnsubscribed.
            if ($this.activeCount.decrementAndGet() == 0 && $this.onAllUnsubscribed != null) $this.onAllUnsubscribed.invoke();
            return Unit.INSTANCE;
        }
    }
}
