/*
 * Stores each successfully loaded live playlist in the repository's liveLruCache under its
 * playlist id. The entry pairs the playlist with the same TimeoutGate the loader was given, so
 * later reads of that id find both.
 */
package app.cache.playlist;

import app.cache.CachedData;
import app.cache.rx.TimeoutGate;

import ru.vellanix.wifirelite.common.model.entity.Playlist;

public final class LivePlaylistCacher<T> implements io.reactivex.functions.Consumer<Playlist> {

    public LivePlaylistCacher(PlaylistRepository repository, long playlistId,
                       TimeoutGate updateHelper) {
        this.repository = repository; this.playlistId = playlistId; this.updateHelper = updateHelper;
    }

    public final PlaylistRepository repository;
    public final long playlistId;
    public final TimeoutGate updateHelper;

    @Override
    public void accept(Playlist value) {
        repository.liveLruCache.put(playlistId, new CachedData<>(value, updateHelper));
    }
}
