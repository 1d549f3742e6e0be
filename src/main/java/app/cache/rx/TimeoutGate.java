package app.cache.rx;

import android.os.SystemClock;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.completable.CompletableAmb;
import io.reactivex.internal.operators.completable.CompletableDefer;
import io.reactivex.internal.operators.observable.ObservableIgnoreElementsCompletable;
import io.reactivex.internal.operators.observable.ObservableTake;

/**
 * A simple gate to manage timeouts, relying on {@link SystemClock} to obtain elapsed time
 */
public final class TimeoutGate {
    /** The timeout value, in milliseconds. */
    public final long timeoutMillis;
    /**
     * Only the first item it emits after a subscription matters to toCompletable.
     */
    public final PublishRelay<Object> subject;
    /** The time, relative to the {@link SystemClock system time}, when the timeout was {@link #markNow() marked}. */
    public volatile long lastMarkedAt;

    public TimeoutGate(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        this.subject = PublishRelay.create();
        // -1 means never marked; remainingMillis then returns 0, so toCompletable times out at
        // once.
        this.lastMarkedAt = -1;
    }

    /**
     * Completes when the subject emits its first item, or when the remaining timeout expires, whichever comes first.
     * The remaining time is taken at subscription.
     * @return A {@link Completable}
     */
    public final Completable toCompletable() {
        // Deferred so the remaining time is read again at each subscription, not once when
        // toCompletable is called.
        Callable<CompletableSource> completableSupplier = new Callable<CompletableSource>() {
            @Override public CompletableSource call() {
                ObservableTake<Object> firstItem = new ObservableTake<>(subject, 1L);
                ObservableIgnoreElementsCompletable<Object> firstItemCompletion =
                        new ObservableIgnoreElementsCompletable<>(firstItem);
                Completable timeout = Completable.timer(remainingMillis(), TimeUnit.MILLISECONDS);
                ObjectHelper.requireNonNull(timeout, "other is null");
                CompletableSource[] sources = {firstItemCompletion, timeout};
                ObjectHelper.requireNonNull(sources, "sources is null");
                // Amb ends with whichever source terminates first and disposes the other, so a
                // first item cancels the timer.
                return new CompletableAmb(sources, null);
            }
        };
        ObjectHelper.requireNonNull(completableSupplier, "completableSupplier");
        return new CompletableDefer(completableSupplier);
    }

    /** To start/reset timeout, on basis of 'now' timestamp, obtained by {@link SystemClock#elapsedRealtime()}. */
    public final void markNow() {
        // elapsedRealtime is monotonic and counts deep sleep, so wall-clock changes do not move
        // the deadline.
        lastMarkedAt = SystemClock.elapsedRealtime();
    }

    /** @return The remaining milliseconds to the timeout, or 0 in case of timeout expired or no timeout marked */
    public final long remainingMillis() {
        // The volatile field is read once so the -1 check and the arithmetic see the same mark.
        // Marked at 10000 with timeoutMillis 3000, at 11500 this gives 1500; from 13000 on it
        // gives 0.
        long lastMarkedAt = this.lastMarkedAt;
        if (lastMarkedAt == -1) return 0;
        else return Math.max(0, lastMarkedAt + timeoutMillis - SystemClock.elapsedRealtime());
    }
}
