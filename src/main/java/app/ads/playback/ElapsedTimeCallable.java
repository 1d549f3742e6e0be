/*
 * Produces, on each call, a Completable that completes after as many milliseconds as the shared
 * counter holds, timed on the Android main thread.
 */
package app.ads.playback;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ElapsedTimeCallable<V> implements Callable {
    public final AtomicLong elapsedMillis;

    public ElapsedTimeCallable(AtomicLong elapsedMillis) {
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public Object call() {
        // The counter is read when call runs, not at construction, so later updates change the
        // delay.
        return Completable.timer(this.elapsedMillis.get(), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }
}
