/*
 * Removes the callable's key from its shared map, locking on the same map as
 * CachedSingleCallable.call(), so a lookup and a removal never overlap.
 */
package app.cache;

import io.reactivex.functions.Action;

public final class CacheRemoveRunnable implements Action {
    public final CachedSingleCallable task;

    public CacheRemoveRunnable(CachedSingleCallable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized(this.task.cacheMap) {
            this.task.cacheMap.remove(this.task.key);
        }

    }
}
