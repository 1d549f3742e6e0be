/*
 * Stores each received Channel in the repository's channelCache under this fixed key. The Channel
 * is wrapped in a new CachedData together with the TimeoutGate it was loaded under, so a later
 * reader of the entry gets the value and its gate together.
 */
package app.cache.channel;

import app.cache.CachedData;

import app.cache.rx.TimeoutGate;

import io.reactivex.functions.Consumer;

import ru.vellanix.wifirelite.common.model.entity.Channel;

public final class ChannelCacheConsumer<T> implements Consumer<Channel> {
    public final ChannelRepositoryImpl repository;
    public final long key;
    public final TimeoutGate dataUpdateHelper;

    public ChannelCacheConsumer(ChannelRepositoryImpl repository, long key, TimeoutGate dataUpdateHelper) {
        this.repository = repository;
        this.key = key;
        this.dataUpdateHelper = dataUpdateHelper;
    }

    @Override
    public void accept(Channel channel) {
        CachedData<Channel> cached = new CachedData<>(channel, this.dataUpdateHelper);
        this.repository.channelCache.put(this.key, cached);
    }
}
