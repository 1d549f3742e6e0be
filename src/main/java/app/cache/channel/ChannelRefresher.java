/*
 * Calls markNow() on its TimeoutGate for each Channel received; the Channel is ignored, so only
 * when each emission arrives matters.
 */
package app.cache.channel;

import app.cache.rx.TimeoutGate;

import io.reactivex.functions.Consumer;

import ru.vellanix.wifirelite.common.model.entity.Channel;

public final class ChannelRefresher<T> implements Consumer<Channel> {
    public final TimeoutGate dataUpdateHelper;

    public ChannelRefresher(TimeoutGate dataUpdateHelper) {
        this.dataUpdateHelper = dataUpdateHelper;
    }

    @Override
    public void accept(Channel t) {
        this.dataUpdateHelper.markNow();
    }
}
