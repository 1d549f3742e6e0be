/*
 * Builds the repeat signal for ChannelsRefreshSupplier's stream: each completion is flat-mapped
 * through a RepeatDelayFunction made with 1 and the repository's TimeoutGate, which is read
 * through the supplier at apply time.
 */
package app.cache.channel;

import app.cache.rx.TimeoutGate;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import unnamed.RepeatDelayFunction;

public final class ChannelsRefreshFunction<T, R> implements Function {
    public final ChannelsRefreshSupplier supplier;

    public ChannelsRefreshFunction(ChannelsRefreshSupplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public Object apply(Object o) {
        Flowable flowable = (Flowable) o;
        TimeoutGate dataUpdateHelper = this.supplier.repository.dataUpdateHelper;
        return flowable.flatMap(new RepeatDelayFunction<>(1, dataUpdateHelper));
    }
}
