/*
 * Serves the value held in the AtomicReference through Single.just while that value is non-null
 * and the gate's remainingMillis() is above zero; otherwise it returns the prebuilt fallback
 * Single, the same instance on every call.
 */
package app.cache.channel;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import app.cache.rx.TimeoutGate;

import io.reactivex.Single;

public final class CachedValueCallable<V> implements Callable {
    public final AtomicReference value;
    public final TimeoutGate dataUpdateHelper;
    public final Single fallback;

    public CachedValueCallable(AtomicReference value, TimeoutGate dataUpdateHelper, Single fallback) {
        this.value = value;
        this.dataUpdateHelper = dataUpdateHelper;
        this.fallback = fallback;
    }

    @Override
    public Object call() throws Exception {
        Object value = this.value.get();
        return value != null && dataUpdateHelper.remainingMillis() > 0L ? Single.just(value) : this.fallback;
    }
}
