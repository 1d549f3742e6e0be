/*
 * Runs on each successful PVR playlist load and only calls markNow on the shared TimeoutGate; the
 * received playlist itself is ignored.
 */
package app.cache.playlist;

import app.cache.rx.TimeoutGate;

import ru.vellanix.wifirelite.common.model.entity.Playlist;

public final class PvrPlaylistRefresher<T> implements io.reactivex.functions.Consumer<Playlist> {
    public final TimeoutGate updateHelper;

    public PvrPlaylistRefresher(TimeoutGate updateHelper) {
        this.updateHelper = updateHelper;
    }


    @Override
    public void accept(Playlist value) {
        updateHelper.markNow();
    }
}
