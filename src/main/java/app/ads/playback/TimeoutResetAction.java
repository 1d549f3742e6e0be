/*
 * Completion step of the tracking loop: after a successful send it sets the shared delay value to
 * 30000 ms, replacing any backoff value set by RetryBackoffConsumer.
 */
package app.ads.playback;

import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.functions.Action;

public final class TimeoutResetAction
implements Action {
    public final TrackingSession service;
    public final AtomicLong timeout;

    public TimeoutResetAction(TrackingSession trackingSession, AtomicLong timeout) {
        this.service = trackingSession;
        this.timeout = timeout;
    }

    @Override
    public final void run() {
        this.timeout.set(30000L);
    }
}
