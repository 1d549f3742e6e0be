package app.ads.playback;

import java.util.concurrent.atomic.AtomicLong;

import o.r.c;

import ru.vellanix.wifirelite.common.model.entity.Tracking;

public final class TrackFunction
extends o.p.b.f
implements o.p.a.l_2 {

    /**
     * Builds a tracking job that runs until disposed.
     */
    @Override
    public Object c(Object o1) {
        Tracking tracking = (Tracking) o1;
        TrackingSession trackingSession = (TrackingSession) this.b_3;
        // Per-call state shared by every repetition: the delay starts at 0, the reset action sets
        // 30000, the backoff sets 600000.
        AtomicLong retryDelay = new AtomicLong(0L);
        // -1 means no error has been seen yet.
        AtomicLong lastErrorTime = new AtomicLong(-1L);
        // wait, fetch the server time, send the tracking, then repeat forever;
        // errors are swallowed and only change the delay before the next attempt
        DelaySupplier delaySupplier = new DelaySupplier<>(retryDelay);
        m.a.d0.b.b.a(delaySupplier, "completableSupplier");
        m.a.b delay = new m.a.d0.e.a.d_2(delaySupplier);
        m.a.b tracked = delay.e(m.a.v.e(new TimeoutCallable<>(trackingSession))).g(new TrackingMapper<>(trackingSession, tracking));
        TimeoutResetAction timeoutResetAction = new TimeoutResetAction(trackingSession, retryDelay);
        m.a.c0.e<Object> emptyConsumer = m.a.d0.b.a.d;
        m.a.c0.a emptyAction = m.a.d0.b.a.c;
        m.a.b withReset = tracked.f(emptyConsumer, emptyConsumer, timeoutResetAction, emptyAction, emptyAction, emptyAction);
        RetryBackoffConsumer backoffConsumer = new RetryBackoffConsumer<>(trackingSession, retryDelay, lastErrorTime);
        m.a.c0.e<Object> noOpConsumer = m.a.d0.b.a.d;
        m.a.c0.a noOpAction = m.a.d0.b.a.c;
        m.a.b withBackoff = withReset.f(noOpConsumer, backoffConsumer, noOpAction, noOpAction, noOpAction, noOpAction);
        m.a.c0.i_2<Object> alwaysTrue = m.a.d0.b.a.f;
        m.a.d0.b.b.a(alwaysTrue, "predicate is null");
        m.a.d0.e.a.k_2 errorComplete = new m.a.d0.e.a.k_2(withBackoff, alwaysTrue);
        m.a.h_2 flowable;
        if ((Object) errorComplete instanceof m.a.d0.c.b) {
            flowable = ((m.a.d0.c.b) (Object) errorComplete).c();
        } else {
            flowable = new m.a.d0.e.a.p_2<>(errorComplete);
        }
        // Long.MAX_VALUE repetitions, so the job keeps going until disposed.
        m.a.d0.e.b.h0 repeated = new m.a.d0.e.b.h0<>(flowable, Long.MAX_VALUE);
        m.a.d0.b.b.a(repeated, "publisher is null");
        return new m.a.d0.e.a.g_2<>(repeated);
    }

    public TrackFunction(TrackingSession trackingSession) {
        super(1, trackingSession);
    }

    @Override
    public final String h() {
        return "track";
    }

    @Override
    public final c i() {
        return o.p.b.o_2.a(TrackingSession.class);
    }

    @Override
    public final String j() {
        return "track(Lru/vellanix/wifirelite/common/model/entity/Tracking;)Lio/reactivex/Completable;";
    }
}
