/*
 * Returns one shared Flowable per key, creating and storing it on the first request and handing
 * the same instance to later callers until it terminates. All map access is synchronized on the
 * map itself, matching CacheRemoveRunnable.
 */
package app.cache;

import androidx.collection.LongSparseArray;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

public final class CachedSingleCallable<V> implements Callable<V> {
    public final LongSparseArray cacheMap;
    public final long key;
    public final Flowable source;

    public CachedSingleCallable(LongSparseArray cacheMap, long key, Flowable source) {
        this.cacheMap = cacheMap;
        this.key = key;
        this.source = source;
    }

    @Override
    public V call() throws Exception {
        Flowable flowable;
        synchronized(this.cacheMap) {
            flowable = (Flowable) this.cacheMap.get(this.key);
            if(flowable == null) {
                // the entry is dropped from the map once the flowable terminates
                flowable = this.source.doFinally(new CacheRemoveRunnable(this)).replay(1).refCount();
                // replay(1).refCount() shares one upstream subscription among all callers and
                // replays the last item to late subscribers; doFinally also fires when the last
                // subscriber leaves.
                this.cacheMap.put(this.key, flowable);
            }
        }

        return (V) flowable;
    }
}
