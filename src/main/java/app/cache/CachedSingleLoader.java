/*
 * Gives the same per-key sharing as CachedSingleCallable, but builds the source lazily. The loader
 * runs only when no flowable is stored for the key, and it runs inside the lock.
 * CacheRemoveOnFinallyAction drops the key once the shared flowable terminates or is cancelled.
 */
package app.cache;

import androidx.collection.LongSparseArray;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

public final class CachedSingleLoader<V> implements Callable {
    public final LongSparseArray cacheMap;
    public final long key;
    public final Function0 loader;

    public CachedSingleLoader(LongSparseArray cacheMap, long key, Function0 loader) {
        this.cacheMap = cacheMap;
        this.key = key;
        this.loader = loader;
    }

    @Override
    public Object call() throws Exception {
        Flowable flowable;
        synchronized(this.cacheMap) {
            flowable = (Flowable) this.cacheMap.get(this.key);
            if(flowable == null) {
                flowable = (Flowable)this.loader.invoke();
                // refCount() disconnects when the last subscriber leaves, which also runs
                // doFinally and removes the entry.
                flowable = flowable.doFinally(new CacheRemoveOnFinallyAction(this)).replay(1).refCount();
                this.cacheMap.put(this.key, flowable);
            }
        }

        return flowable;
    }
}
