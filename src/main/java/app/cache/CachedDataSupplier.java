package app.cache;

import android.util.LruCache;

import app.cache.rx.TimeoutGate;

import io.reactivex.Single;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CachedDataSupplier extends Lambda implements Function0 {
    public final LruCache cache;
    public final long key;
    public final Function0 gateFactory;
    public final Function1 source;

    public CachedDataSupplier(LruCache cache, long key,
                       Function0 gateFactory, Function1 source) {
        super(0);
        this.cache = cache;
        this.key = key;
        this.gateFactory = gateFactory;
        this.source = source;
    }

    @Override
    public Object invoke() {
        // An existing entry's gate is reused so its timing carries over. The gate factory makes a new
        // gate only when there is no entry or the entry holds no gate.
        TimeoutGate dataUpdateHelper = null;
        CachedData cachedData = (CachedData) this.cache.get(this.key);
        if(cachedData != null) {
            dataUpdateHelper = cachedData.dataUpdateHelper;
        }

        if(dataUpdateHelper == null) {
            dataUpdateHelper = (TimeoutGate) this.gateFactory.invoke();
        }

        // The callable and the update function both get this one gate.
        CachedDataCallable cacheLoader = new CachedDataCallable<>(this, dataUpdateHelper);
        return Single.defer(cacheLoader)
                .repeatWhen(new CacheUpdateFunction<>(dataUpdateHelper));
    }
}
