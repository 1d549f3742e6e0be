/*
 * Error callback in the tracking loop built by TrackFunction. It records when each error happened
 * and raises the shared retry delay after a repeated error.
 */
package app.ads.playback;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.functions.Consumer;

public final class RetryBackoffConsumer<T>
implements Consumer {
    public final TrackingSession service;
    public final AtomicLong backoffDelay;
    public final AtomicLong lastErrorTime;

    // a second error within five minutes of the previous one raises the delay to ten minutes
    @Override
    public void accept(Object error) {
        long lastError = this.lastErrorTime.get();
        // -1 marks that no error happened before. For example, errors at 100 s and 250 s of
        // elapsed time are 150000 ms apart, which is under 300000 ms, so the delay becomes 600000
        // ms.
        if (lastError != -1L && SystemClock.elapsedRealtime() - lastError < 300000L) {
            this.backoffDelay.set(600000L);
        }
        this.lastErrorTime.set(SystemClock.elapsedRealtime());
    }

    public RetryBackoffConsumer(TrackingSession trackingSession, AtomicLong backoffDelay, AtomicLong lastErrorTime) {
        this.service = trackingSession;
        this.backoffDelay = backoffDelay;
        this.lastErrorTime = lastErrorTime;
    }
}
