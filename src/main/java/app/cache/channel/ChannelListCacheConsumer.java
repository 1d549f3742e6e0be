/*
 * Stores each received channel list in the repository's channelsByCategoryCache under this fixed
 * key. The list is wrapped, as the same reference, in a new CachedData together with the
 * TimeoutGate it was loaded under, so later readers get both.
 */
package app.cache.channel;

import java.util.List;

import app.cache.CachedData;

import app.cache.rx.TimeoutGate;

import io.reactivex.functions.Consumer;

import ru.vellanix.wifirelite.common.model.entity.Channel;

public final class ChannelListCacheConsumer<T> implements Consumer<List<Channel>> {
    public final ChannelRepositoryImpl repository;
    public final long key;
    public final TimeoutGate dataUpdateHelper;

    public ChannelListCacheConsumer(ChannelRepositoryImpl repository, long key, TimeoutGate dataUpdateHelper) {
        this.repository = repository;
        this.key = key;
        this.dataUpdateHelper = dataUpdateHelper;
    }

    @Override
    public void accept(List<Channel> t) {
        CachedData<List<Channel>> cached = new CachedData<>(t, this.dataUpdateHelper);
        this.repository.channelsByCategoryCache.put(this.key, cached);
    }
}
