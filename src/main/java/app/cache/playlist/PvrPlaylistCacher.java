/*
 * Stores each successfully loaded PVR playlist in the repository's pvrLruCache under its playlist
 * id. The entry pairs the playlist with the same TimeoutGate the loader was given, so later reads
 * of that id find both.
 */
package app.cache.playlist;

import app.cache.CachedData;
import app.cache.rx.TimeoutGate;

import ru.vellanix.wifirelite.common.model.entity.Playlist;

public final class PvrPlaylistCacher<T> implements io.reactivex.functions.Consumer<Playlist> {

    public PvrPlaylistCacher(PlaylistRepository repository, long playlistId,
                      TimeoutGate updateHelper) {
        this.repository = repository; this.playlistId = playlistId; this.updateHelper = updateHelper;
    }

    public final PlaylistRepository repository;
    public final long playlistId;
    public final TimeoutGate updateHelper;

    @Override
    public void accept(Playlist value) {
        repository.pvrLruCache.put(playlistId, new CachedData<>(value, updateHelper));
    }
}
