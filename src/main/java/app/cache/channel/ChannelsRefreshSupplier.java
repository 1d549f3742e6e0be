/*
 * Builds the shared categories stream. Each subscription and each repeat re-runs
 * CachedValueCallable, which serves the stored reference while the gate has time left and
 * otherwise falls back to the source Single. ChannelsRefreshFunction drives the repeats.
 * replay(1).refCount() lets all subscribers share one upstream and gives late subscribers the
 * latest list.
 */
package app.cache.channel;

import java.util.concurrent.atomic.AtomicReference;

import app.cache.rx.TimeoutGate;

import io.reactivex.Single;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ChannelsRefreshSupplier extends Lambda implements Function0 {
    public final ChannelRepositoryImpl repository;
    public final AtomicReference categories;
    public final Function0 source;
    public final TimeoutGate dataUpdateHelper;

    public ChannelsRefreshSupplier(ChannelRepositoryImpl repository,
            AtomicReference categories,
            Function0 source,
            TimeoutGate dataUpdateHelper) {
        super(0);
        this.repository = repository;
        this.categories = categories;
        this.source = source;
        this.dataUpdateHelper = dataUpdateHelper;
    }

    @Override
    public Object invoke() {
        // source runs once per invoke(), so the same fallback Single is reused on every repeat.
        Single fallback = (Single) this.source.invoke();
        return Single.defer(new CachedValueCallable<>(this.categories, dataUpdateHelper, fallback))
                .repeatWhen(new ChannelsRefreshFunction<>(this)).replay(1).refCount();
    }
}
