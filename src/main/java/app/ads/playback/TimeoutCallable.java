package app.ads.playback;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Yields the current server time in whole seconds, or an error when there is none.
 */
public final class TimeoutCallable<V> implements Callable {

    public final TrackingSession tracker;

    @Override
    public Object call() {
        o.p.a.a<Long> serverTimeProvider = this.tracker.serverTimeProvider;
        Long serverTime;
        long serverTimeMs;
        // A null provider or a null value both count as missing and become -1.
        if (serverTimeProvider != null && (serverTime = (Long) serverTimeProvider.a()) != null) {
            serverTimeMs = serverTime;
        } else {
            serverTimeMs = -1L;
        }
        m.a.v single;
        // Zero and negative times fail too; a positive one is truncated, e.g. 5500 ms gives 5.
        if (serverTimeMs > 0L) {
            single = m.a.v.i(TimeUnit.MILLISECONDS.toSeconds(serverTimeMs));
        } else {
            // The error comes from the session.
            Throwable throwable = this.tracker.noServerTimeError;
            m.a.d0.b.b.a(throwable, "exception is null");
            m.a.d0.b.a.h_2 errorSupplier = new m.a.d0.b.a.h_2<>(throwable);
            m.a.d0.b.b.a(errorSupplier, "errorSupplier is null");
            single = new m.a.d0.e.f.e<>(errorSupplier);
        }
        return single;
    }

    public TimeoutCallable(TrackingSession trackingSession) {
        this.tracker = trackingSession;
    }
}
