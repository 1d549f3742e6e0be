/*
 * Builds the repeat signal for a cached Single in CachedDataSupplier: each completion notification
 * is flat-mapped through a RepeatDelayFunction made with 0 and this TimeoutGate, and that
 * function's result decides when re-subscription happens.
 */
package app.cache;

import app.cache.rx.TimeoutGate;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import unnamed.RepeatDelayFunction;

public final class CacheUpdateFunction<T, R> implements Function {
    public final TimeoutGate dataUpdateHelper;

    public CacheUpdateFunction(TimeoutGate dataUpdateHelper) {
        this.dataUpdateHelper = dataUpdateHelper;
    }

    @Override
    public Object apply(Object o) {
        Flowable flowable = (Flowable) o;
        return flowable.flatMap(new RepeatDelayFunction<>(0, this.dataUpdateHelper));
    }
}
