/*
 * Chooses, on each call, between the cached value and a fresh load. An entry found under the
 * supplier's key is served through Single.just only while the gate's remainingMillis() is above
 * zero. Otherwise the supplier's source is invoked with the gate.
 */
package app.cache;

import app.cache.rx.TimeoutGate;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class CachedDataCallable<V> implements Callable {
    public final CachedDataSupplier cacheSupplier;
    public final TimeoutGate dataUpdateHelper;

    public CachedDataCallable(CachedDataSupplier cacheSupplier, TimeoutGate dataUpdateHelper) {
        this.cacheSupplier = cacheSupplier;
        this.dataUpdateHelper = dataUpdateHelper;
    }

    @Override
    public Object call() throws Exception {
        CachedDataSupplier supplier = this.cacheSupplier;

        CachedData data = (CachedData) supplier.cache.get(supplier.key);
        // The gate checked is this callable's own gate, not the one stored in the entry.
        return data != null && dataUpdateHelper.remainingMillis() > 0L
                ? Single.just(data.value)
                : (Single) supplier.source.invoke(dataUpdateHelper);
    }
}
