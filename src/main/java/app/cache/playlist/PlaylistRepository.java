package app.cache.playlist;

import android.util.LruCache;

import java.util.concurrent.TimeUnit;

import m.a.h_2;
import m.a.v;

import o.p.a.l_2;

import app.api.ApiClient;
import app.cache.CachedData;
import app.user.UserRepository;
import app.cache.rx.TimeoutGate;

import ru.vellanix.wifirelite.common.model.entity.ContentType;
import ru.vellanix.wifirelite.common.model.entity.Playlist;

/**
 * Live and PVR playlists go through separate caches, so one id never shares an entry across the
 * two kinds.
 */
public final class PlaylistRepository implements PlaylistSource {
    public final ApiClient dataSource;
    public final UserRepository schedulerProvider;

    public final LruCache<Long, CachedData<Playlist>> liveLruCache;
    public final LruCache<Long, CachedData<Playlist>> pvrLruCache;

    public PlaylistRepository(ApiClient dataSource,
                                     UserRepository schedulerProvider) {
        this.dataSource = dataSource;
        this.schedulerProvider = schedulerProvider;

        liveCache = new h.f.e<>();
        // At most 20 playlists per content type; LruCache evicts the least recently used one
        // beyond that.
        liveLruCache = new LruCache<>(20);
        pvrCache = new h.f.e<>();
        pvrLruCache = new LruCache<>(20);
    }

    @Override
    public h_2<Playlist> loadLivePlaylist(final long playlistId) {
        l_2<TimeoutGate, v<Playlist>> loader =
                new l_2<TimeoutGate, v<Playlist>>() {
                    @Override
                    public v<Playlist> c(TimeoutGate updateHelper) {
                        // Each load gets its own gate. LivePlaylistRefresher is attached before
                        // LivePlaylistCacher, so the gate is marked when the entry is stored with
                        // it.
                        return m.a.g0.a.J(schedulerProvider.clear()
                                .h(m.a.i0.a.b_3)
                                .e(dataSource.unwrap(dataSource.service.getPlaylist(playlistId,
                                        ContentType.LIVE, null, null))), schedulerProvider)
                                .f(new LivePlaylistRefresher<>(updateHelper))
                                .f(new LivePlaylistCacher<>(PlaylistRepository.this, playlistId, updateHelper));
                    }
                };
        o.p.a.a<TimeoutGate> helperFactory = new o.p.a.a<TimeoutGate>() {
            @Override
            public TimeoutGate a() {
                return createPlaylistDataUpdateHelper();
            }
        };
        o.p.a.a cacher =
                m.a.g0.a.j(playlistId, liveLruCache, helperFactory, loader);
        return m.a.g0.a.Q(playlistId, liveCache, cacher);
    }

    @Override
    public h_2<Playlist> loadPvrPlaylist(final long playlistId) {
        l_2<TimeoutGate, v<Playlist>> loader =
                new l_2<TimeoutGate,v<Playlist>>() {
                    @Override
                    public v<Playlist> c(TimeoutGate updateHelper) {
                        return m.a.g0.a.J(schedulerProvider.clear()
                                .h(m.a.i0.a.b_3)
                                .e(dataSource.unwrap(dataSource.service.getPlaylist(playlistId,
                                        ContentType.PVR, null, null))), schedulerProvider)
                                .f(new PvrPlaylistRefresher<>(updateHelper))
                                .f(new PvrPlaylistCacher<>(PlaylistRepository.this, playlistId, updateHelper));
                    }
                };
        o.p.a.a<TimeoutGate> helperFactory = new o.p.a.a<TimeoutGate>() {
            @Override
            public TimeoutGate a() {
                return createPlaylistDataUpdateHelper();
            }
        };
        o.p.a.a cacher =
                m.a.g0.a.j(playlistId, pvrLruCache, helperFactory, loader);
        // Same as the live path but with ContentType.PVR and the PVR caches.
        return m.a.g0.a.Q(playlistId, pvrCache, cacher);
    }

    public final h.f.e<h_2<Playlist>> liveCache;
    public final h.f.e<h_2<Playlist>> pvrCache;

    /**
     * Ten-minute units: 3 * 10 = 30 minutes, or 1,800,000 ms per gate.
     */
    private static final int PLAYLIST_TENS_OF_MINUTES_TTL = 3;
    private static TimeoutGate createPlaylistDataUpdateHelper() {
        long ttl = TimeUnit.MINUTES.toMillis(PLAYLIST_TENS_OF_MINUTES_TTL * 10); // 30 min
        return new TimeoutGate(ttl);
    }
}
