/*
 * Kotlin function reference to TrackingSession.track that builds an endless Completable loop
 * reporting one Tracking. Each pass waits through ElapsedTimeCallable, gets the server time in
 * seconds from TimeoutCallable and saves the tracking through TrackingMapper. On success
 * TimeoutResetAction resets the shared delay, and errors go through RetryBackoffConsumer. Each
 * invocation creates its own AtomicLong state, so separate loops do not share delays.
 */
package app.ads.playback;

import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.Completable;
import io.reactivex.Single;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import ru.vellanix.wifirelite.common.model.entity.Tracking;

public final class TrackFunction
extends FunctionReference
implements Function1 {

    @Override
    public Object invoke(Object o1) {
        Tracking tracking = (Tracking) o1;
        TrackingSession trackingSession = (TrackingSession) this.receiver;
        // Starts at 0, becomes 30000 ms after a success or 600000 ms after repeated errors, and is
        // read by the deferred delay on each new pass.
        AtomicLong retryDelay = new AtomicLong(0L);
        // -1 means no error has happened yet in this loop.
        AtomicLong lastErrorTime = new AtomicLong(-1L);
        // wait, fetch the server time, send the tracking, then repeat forever;
        // errors are swallowed and only change the delay before the next attempt
        ElapsedTimeCallable delaySupplier = new ElapsedTimeCallable<>(retryDelay);
        // defer calls its supplier on every subscription, so each repeat reads the current delay
        // value.
        Completable delay = Completable.defer(delaySupplier);
        Completable tracked = delay.andThen(Single.defer(new TimeoutCallable<>(trackingSession))).flatMapCompletable(new TrackingMapper<>(trackingSession, tracking));
        TimeoutResetAction timeoutResetAction = new TimeoutResetAction(trackingSession, retryDelay);
        Completable withReset = tracked.doOnComplete(timeoutResetAction);
        RetryBackoffConsumer backoffConsumer = new RetryBackoffConsumer<>(trackingSession, retryDelay, lastErrorTime);
        Completable withBackoff = withReset.doOnError(backoffConsumer);
        // onErrorComplete turns each failure into completion, so repeat() starts another pass
        // instead of ending the loop.
        Completable errorComplete = withBackoff.onErrorComplete();
        return errorComplete.repeat();
    }

    public TrackFunction(TrackingSession trackingSession) {
        super(1, trackingSession);
    }

    @Override
    public final String getName() {
        return "track";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(TrackingSession.class);
    }

    @Override
    public final String getSignature() {
        return "track(Lru/vellanix/wifirelite/common/model/entity/Tracking;)Lio/reactivex/Completable;";
    }
}
