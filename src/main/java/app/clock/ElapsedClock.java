package app.clock;

import android.os.SystemClock;

import app.network.interceptor.DateSyncInterceptor.DateListener;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Calculates actual time as {@link SystemClock#elapsedRealtime()} plus a stored offset.
 * The offset starts from {@link System#currentTimeMillis()}; the first server time received
 * replaces it, later ones are ignored.
 *
 * This class is thread-safe.
 */
public final class ElapsedClock implements Clock, DateListener {

    public final AtomicLong offset = new AtomicLong();
    public final AtomicBoolean initialized = new AtomicBoolean();

    public ElapsedClock() {
        // The offset is wall-clock time minus elapsed realtime, so now() starts equal to the
        // device clock until a server time arrives.
        offset.set(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    @Override
    public long now() {
        return offset.get() + SystemClock.elapsedRealtime();
    }

    @Override
    public void onServerTime(final long serverTimeMs) {
        // compareAndSet lets exactly one caller win even when two server times race; every later
        // one is dropped.
        if (initialized.compareAndSet(false, true)) {
            offset.set(serverTimeMs - SystemClock.elapsedRealtime());
        }
    }
}
