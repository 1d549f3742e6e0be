package app.cache;

import io.reactivex.functions.Action;

public final class CacheRemoveOnFinallyAction implements Action {
    public final CachedSingleLoader task;

    public CacheRemoveOnFinallyAction(CachedSingleLoader task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Object lock = this.task.cacheMap;

        // Same lock as CachedSingleLoader's lookup, so the two never interleave.
        synchronized(lock) {
            this.task.cacheMap.remove(this.task.key);
        }

    }
}
