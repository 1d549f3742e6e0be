/*
 * Deferred source for the tracking loop. When subscribed, it reads the session's server time and
 * emits it in whole seconds, or fails with the session's noServerTimeError.
 */
package app.ads.playback;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import kotlin.jvm.functions.Function0;

public final class TimeoutCallable<V> implements Callable {

    public final TrackingSession tracker;

    @Override
    public Object call() {
        Function0<Long> serverTimeProvider = this.tracker.timeProvider;
        Long serverTime;
        long serverTimeMs;
        if (serverTimeProvider != null && (serverTime = (Long) serverTimeProvider.invoke()) != null) {
            serverTimeMs = serverTime;
        } else {
            // A missing provider or a null value becomes -1, which takes the error path.
            serverTimeMs = -1L;
        }
        Single single;
        // Zero and negative times also count as unavailable.
        if (serverTimeMs > 0L) {
            // toSeconds truncates, so 12345 ms becomes 12.
            single = Single.just(TimeUnit.MILLISECONDS.toSeconds(serverTimeMs));
        } else {
            Throwable throwable = this.tracker.noServerTimeError;
            single = Single.error(throwable);
        }
        return single;
    }

    public TimeoutCallable(TrackingSession trackingSession) {
        this.tracker = trackingSession;
    }
}
