/*
 * Contract for getting live-channel and PVR playlists as Flowable streams by playlist id.
 */
package app.cache.playlist;

import io.reactivex.Flowable;

import ru.vellanix.wifirelite.common.model.entity.Playlist;

public interface PlaylistSource {
    Flowable<Playlist> channelPlaylist(long playlistId);
    Flowable<Playlist> loadPvrPlaylist(long playlistId);
}
