/*
 * Serves live and PVR playlists as Flowables keyed by playlist id, through two pipelines that
 * differ only in the content type requested and the caches they use. Each pipeline builds a loader
 * that awaits the user, fetches the playlist on the io scheduler inside withUserSession, then runs
 * a refresher and a cacher on success. CacheStreamsKt.cachedStream combines the matching LRU
 * cache, a factory of 30-minute TimeoutGates and that loader. streamFor then keys the resulting
 * stream in liveCache or pvrCache. All four caches are created once in the constructor and shared
 * by every call.
 */
package app.cache.playlist;

import android.util.LruCache;

import java.util.concurrent.TimeUnit;

import androidx.collection.LongSparseArray;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.api.ApiClient;
import app.cache.CachedData;
import app.cache.rx.CacheStreamsKt;
import app.user.UserRepository;
import app.cache.rx.TimeoutGate;

import ru.vellanix.wifirelite.common.model.entity.ContentType;
import ru.vellanix.wifirelite.common.model.entity.Playlist;

public final class PlaylistRepository implements PlaylistSource {
    public final ApiClient apiClient;
    public final UserRepository userRepository;

    /**
     * LivePlaylistCacher writes liveLruCache and PvrPlaylistCacher writes pvrLruCache directly
     * through these public fields; each entry pairs a playlist with its TimeoutGate.
     */
    public final LruCache<Long, CachedData<Playlist>> liveLruCache;
    public final LruCache<Long, CachedData<Playlist>> pvrLruCache;

    public PlaylistRepository(ApiClient apiClient,
                                     UserRepository userRepository) {
        this.apiClient = apiClient;
        this.userRepository = userRepository;

        liveCache = new LongSparseArray<>();
        // Android's LruCache counts entries by default, so each cache keeps at most 20 playlists
        // per kind.
        liveLruCache = new LruCache<>(20);
        pvrCache = new LongSparseArray<>();
        pvrLruCache = new LruCache<>(20);
    }

    @Override
    public Flowable<Playlist> channelPlaylist(final long playlistId) {
        // Given a TimeoutGate, returns a Single that waits for the user, then requests the LIVE
        // playlist with null for the last two service arguments.
        Function1<TimeoutGate, Single<Playlist>> loader =
                new Function1<TimeoutGate, Single<Playlist>>() {
                    @Override
                    public Single<Playlist> invoke(TimeoutGate updateHelper) {
                        // doOnSuccess callbacks run in the order chained, so markNow is called
                        // before the cacher stores the entry.
                        return CacheStreamsKt.withUserSession(userRepository.awaitUser()
                                .subscribeOn(Schedulers.io())
                                .andThen(apiClient.unwrap(apiClient.service.playlist(playlistId,
                                        ContentType.LIVE, null, null))), userRepository)
                                .doOnSuccess(new LivePlaylistRefresher<>(updateHelper))
                                .doOnSuccess(new LivePlaylistCacher<>(PlaylistRepository.this, playlistId, updateHelper));
                    }
                };
        // Each invocation builds a new gate with the 30-minute time-to-live.
        Function0<TimeoutGate> helperFactory = new Function0<TimeoutGate>() {
            @Override
            public TimeoutGate invoke() {
                return createPlaylistDataUpdateHelper();
            }
        };
        // Raw Function0 holding the cached stream for this id; streamFor keys it under playlistId
        // in liveCache.
        Function0 cacher =
                CacheStreamsKt.cachedStream(playlistId, liveLruCache, helperFactory, loader);
        return CacheStreamsKt.streamFor(playlistId, liveCache, cacher);
    }

    @Override
    public Flowable<Playlist> loadPvrPlaylist(final long playlistId) {
        // Same as the live loader, except that it requests ContentType.PVR and stores through
        // PvrPlaylistCacher into pvrLruCache.
        Function1<TimeoutGate, Single<Playlist>> loader =
                new Function1<TimeoutGate,Single<Playlist>>() {
                    @Override
                    public Single<Playlist> invoke(TimeoutGate updateHelper) {
                        return CacheStreamsKt.withUserSession(userRepository.awaitUser()
                                .subscribeOn(Schedulers.io())
                                .andThen(apiClient.unwrap(apiClient.service.playlist(playlistId,
                                        ContentType.PVR, null, null))), userRepository)
                                .doOnSuccess(new PvrPlaylistRefresher<>(updateHelper))
                                .doOnSuccess(new PvrPlaylistCacher<>(PlaylistRepository.this, playlistId, updateHelper));
                    }
                };
        Function0<TimeoutGate> helperFactory = new Function0<TimeoutGate>() {
            @Override
            public TimeoutGate invoke() {
                return createPlaylistDataUpdateHelper();
            }
        };
        Function0 cacher =
                CacheStreamsKt.cachedStream(playlistId, pvrLruCache, helperFactory, loader);
        return CacheStreamsKt.streamFor(playlistId, pvrCache, cacher);
    }

    /**
     * Declared after the methods but assigned in the constructor, so both maps exist before any
     * stream is requested.
     */
    public final LongSparseArray<Flowable<Playlist>> liveCache;
    public final LongSparseArray<Flowable<Playlist>> pvrCache;

    /**
     * Time-to-live counted in tens of minutes: 3 gives 3 × 10 = 30 minutes, which toMillis turns
     * into 1,800,000 ms.
     */
    private static final int PLAYLIST_TENS_OF_MINUTES_TTL = 3;
    private static TimeoutGate createPlaylistDataUpdateHelper() {
        long ttl = TimeUnit.MINUTES.toMillis(PLAYLIST_TENS_OF_MINUTES_TTL * 10); // 30 min
        return new TimeoutGate(ttl);
    }
}
