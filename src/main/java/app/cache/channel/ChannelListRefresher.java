/*
 * Calls markNow() on the TimeoutGate given at construction for each channel list received; the
 * list is ignored, so only when each emission arrives matters.
 */
package app.cache.channel;

import java.util.List;

import app.cache.rx.TimeoutGate;

import io.reactivex.functions.Consumer;

import ru.vellanix.wifirelite.common.model.entity.Channel;

public final class ChannelListRefresher<T> implements Consumer<List<Channel>> {
    public final TimeoutGate dataUpdateHelper;

    public ChannelListRefresher(TimeoutGate dataUpdateHelper) {
        this.dataUpdateHelper = dataUpdateHelper;
    }

    @Override
    public void accept(List<Channel> t) {
        this.dataUpdateHelper.markNow();
    }
}
