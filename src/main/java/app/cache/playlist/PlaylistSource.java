package app.cache.playlist;

import m.a.h_2;

import ru.vellanix.wifirelite.common.model.entity.Playlist;

/**
 * Loads playlists by id, kept separately for live and PVR content.
 */
public interface PlaylistSource {
    h_2<Playlist> loadLivePlaylist(long playlistId);
    h_2<Playlist> loadPvrPlaylist(long playlistId);
}
