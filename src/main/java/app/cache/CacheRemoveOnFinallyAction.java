/*
 * Removes the loader's key from its shared map, locking on that same map as
 * CachedSingleLoader.call() does, so a lookup and a removal never overlap.
 */
package app.cache;

import io.reactivex.functions.Action;

public final class CacheRemoveOnFinallyAction implements Action {
    public final CachedSingleLoader task;

    public CacheRemoveOnFinallyAction(CachedSingleLoader task) {
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized(this.task.cacheMap) {
            this.task.cacheMap.remove(this.task.key);
        }

    }
}
