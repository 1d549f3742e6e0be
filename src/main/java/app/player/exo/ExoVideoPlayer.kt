/*
 * Plays one HLS stream through an ExoPlayer instance behind the VideoPlayer interface, optionally
 * wrapping it with IMA ads. setSource releases any current player, builds a new one and prepares a
 * media source, always leaving playback paused until start is called. The player's callbacks go to
 * playbackEventAdapter and videoSizeAdapter, which turn ExoPlayer state into the app's listener
 * callbacks and keep the ready, ended and playbackState flags that position, duration and seek
 * calls read. Seeks asked for before the player is ready or while an ad plays are kept in
 * pendingSeekMs and applied on the next ready state or when an ad ends. The ads loader outlives a
 * setSource call only when the URL and ad tags are unchanged.
 */
package app.player.exo

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import app.player.video.VideoPlayer
import app.player.listener.ErrorListener
import app.player.listener.FinishListener
import app.player.listener.PrepareListener
import app.player.listener.ReadyListener
import app.player.listener.RenderListener
import app.player.listener.SizeListener
import app.player.listener.StartStopListener
import app.api.AdEventApi
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AdOverlayInfo
import com.google.android.exoplayer2.ui.AdViewProvider
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.Util
import okhttp3.OkHttpClient

/**
 * Holds at most one SimpleExoPlayer at a time. Each listener field is a single slot, so every add
 * or set call replaces the previous listener rather than adding another.
 */
class ExoVideoPlayer(
    context: Context,
    client: OkHttpClient,
    userAgent: String
) : VideoPlayer {

    /**
     * The application context, not the one passed in, is used to build the bandwidth meter, the
     * player and the ads loader.
     */
    private val context: Context = context.applicationContext
    /**
     * OkHttp-backed factory sharing the singleton bandwidth meter; it loads both the HLS content
     * and, through DefaultMediaSourceFactory, the ad media.
     */
    private val dataSourceFactory: DataSource.Factory
    /**
     * Serves both as the live target offset of the MediaItem and as the distance kept back from
     * the end when seeking at or past the duration of a dynamic window: duration 60000 with a seek
     * to 70000 lands at 50000.
     */
    private val positionOffsetMs: Long = 10000L
    /**
     * Scratch window filled by getWindow in seekInternal and getWallClockPosition; its fields are
     * valid only right after that call.
     */
    private val window: Timeline.Window = Timeline.Window()
    /**
     * overlayProvider is read on each call, so a provider set after setSource is still picked up
     * by the ads media source.
     */
    private val adViewProvider = object : AdViewProvider {
        override fun getAdViewGroup(): ViewGroup {
            // getAdViewGroup throws when no overlayProvider is set, while getAdOverlayInfos returns an empty list.
            return overlayProvider?.container ?: throw IllegalStateException()
        }

        // Every child view is reported as a controls overlay; a null provider or null childViews
        // gives an empty list.
        override fun getAdOverlayInfos(): List<AdOverlayInfo> {
            return (overlayProvider?.childViews ?: emptyArray<View>()).map { AdOverlayInfo(it, AdOverlayInfo.PURPOSE_CONTROLS) }
        }
    }
    private val videoSizeAdapter = object : VideoSizeAdapter() {
        override fun onRenderedFirstFrame() {
            sizeListener?.onFirstFrameRendered()
        }

        // Corrects for non-square pixels before reporting the size to sizeListener.
        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            var w = width
            var h = height
            // A ratio above 1 shrinks the height, otherwise the width is scaled: 1920x1080 at
            // 1.333 becomes 1920x810, 720x576 at 0.9 becomes 648x576. A ratio of exactly 1 takes
            // the else branch and leaves the width unchanged.
            if (pixelWidthHeightRatio > 1) {
                h = (h / pixelWidthHeightRatio).toInt()
            } else {
                w = (w * pixelWidthHeightRatio).toInt()
            }
            sizeListener?.onSizeChanged(w, h)
        }
    }
    /**
     * Each branch compares the new state with the stored previous playbackState, so the listener
     * callbacks fire on transitions rather than on repeated reports of the same state.
     */
    private val playbackEventAdapter = object : PlaybackEventAdapter() {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

            // playback states: 1 idle, 2 buffering, 3 ready, 4 ended
            when (playbackState) {
                Player.STATE_ENDED -> {
                    ended = true
                    // onFinished fires only on entering STATE_ENDED, not when ENDED is reported
                    // again.
                    if (finishListener != null && this@ExoVideoPlayer.playbackState != playbackState) {
                        finishListener!!.onFinished()
                    }
                }
                Player.STATE_READY -> {
                    // A play event needs playWhenReady and one of: first ready since idle,
                    // previously paused, or coming back from the end. Ready again after buffering
                    // with playWhenReady already true and not ended gives no event.
                    val isPlayEvent = playWhenReady && (!ready || !this@ExoVideoPlayer.playWhenReady || ended)
                    ended = false
                    // renderListener fires once per ready period, which lasts until STATE_IDLE
                    // clears ready.
                    if (!ready) {
                        ready = true
                        if (renderListener != null && this@ExoVideoPlayer.playbackState != playbackState) {
                            renderListener!!.onRender()
                        }
                    }
                    // Buffering end is reported only when the previous state was STATE_BUFFERING.
                    if (this@ExoVideoPlayer.playbackState == Player.STATE_BUFFERING && bufferingListener != null) {
                        bufferingListener!!.onBufferingEnd()
                    }

                    // Runs on every ready state, so a seek deferred by seekTo is applied as soon
                    // as the content can take it.
                    applyPendingSeek()

                    if (isPlayEvent && playListener != null) {
                        playListener!!.onPlay()
                    }
                }
                Player.STATE_BUFFERING -> {
                    if (this@ExoVideoPlayer.playbackState != playbackState && bufferingListener != null) {
                        bufferingListener!!.onBufferingStart()
                    }
                }
                // Clearing ready makes position and duration return -1 and lets the next ready
                // count as a first render again.
                Player.STATE_IDLE -> {
                    ready = false
                }
            }

            // Stored only after the when block, so every branch above compared against the
            // previous state and previous playWhenReady.
            this@ExoVideoPlayer.playbackState = playbackState
            this@ExoVideoPlayer.playWhenReady = playWhenReady
            // Run after every state change so the end of an ad is noticed.
            ExoVideoPlayer.updateState(this@ExoVideoPlayer)
        }

        override fun onPlayerError(playbackException: ExoPlaybackException) {
            // Marks the source for a new prepare; setSource recreates and prepares the player
            // anyway.
            needsPrepare = true
            if (errorListener != null) {
                errorListener!!.onError(playbackException)
            }
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            ExoVideoPlayer.updateState(this@ExoVideoPlayer)
        }

        override fun onPositionDiscontinuity(reason: Int) {
            ExoVideoPlayer.updateState(this@ExoVideoPlayer)
        }
    }
    /**
     * Only events whose type has ordinal 14 reach completionListener; a null type and every other
     * type are ignored.
     */
    private val adEventListener: AdEventApi.AdEventListener = object : AdEventApi.AdEventListener {
        override fun onAdEvent(event: AdEventApi) {
            val type = event.type
            if (type != null && type.ordinal == 14) {
                completionListener?.onReady()
            }
        }
    }
    private var player: SimpleExoPlayer? = null
    private var surface: Surface? = null
    /**
     * True after the player is created or released, or after an error; cleared once setSource has
     * prepared a source.
     */
    private var needsPrepare: Boolean = false
    /**
     * Remembered so the level survives player recreation; init sets it to 1.
     */
    private var volume: Float = 0.toFloat()
    /**
     * True from the first STATE_READY until STATE_IDLE; position, duration, wall-clock position
     * and isPlaying all require it.
     */
    private var ready: Boolean = false
    private var ended: Boolean = false

    /**
     * Null means no deferred seek; Integer.MAX_VALUE means seek to the end.
     */
    private var pendingSeekMs: Long? = null

    // Listeners.
    private var finishListener: FinishListener? = null
    private var errorListener: ErrorListener? = null
    private var renderListener: RenderListener? = null
    private var sizeListener: SizeListener? = null
    /**
     * Receives both onPlay and onPause even though its type is PrepareListener.
     */
    private var playListener: PrepareListener? = null
    private var bufferingListener: StartStopListener? = null
    var completionListener: ReadyListener? = null

    /**
     * 0 before any player exists, set to STATE_IDLE on creation, then mirrored from each state
     * callback.
     */
    private var playbackState: Int = 0
    private var playWhenReady: Boolean = false

    /**
     * Compared with the next setSource URL to decide whether the ads loader can be kept.
     */
    private var dataSourceUri: String? = null

    /**
     * The isPlayingAd value seen by the previous updateState call.
     */
    private var wasPlaying: Boolean = false
    /**
     * Set when an ad stops playing; cleared by each prepare in setSource.
     */
    private var reloadRequested: Boolean = false

    private var adsLoader: AdsLoader? = null
    private var adTagUris: Array<out String> = arrayOf()
    var overlayProvider: PlayerContainer? = null

    /**
     * Runs only while player.isPlayingAd is false. Integer.MAX_VALUE means seek to end, matching seekTo,
     * and the pending value is cleared whether or not the seek took effect.
     */
    private fun applyPendingSeek() {
        val player = player
        if (pendingSeekMs != null && player != null && !player.isPlayingAd) {
            val pendingSeek = pendingSeekMs
            if (pendingSeek == null || pendingSeek != Integer.MAX_VALUE.toLong()) {
                // Goes through seekInternal, which returns silently if the duration is unknown or
                // the window is not seekable.
                seekInternal(pendingSeekMs ?: throw NullPointerException())
            } else {
                seekToEnd()
            }
            pendingSeekMs = null
        }
    }

    init {
        // The same singleton meter is passed to the player builder in createPlayer.
        dataSourceFactory = OkHttpDataSourceFactory(client, userAgent, DefaultBandwidthMeter.getSingletonInstance(this.context))
        volume = 1f
    }

    override fun release(keepAdsLoader: Boolean) {
        // Releases without keeping the position. The ads loader is discarded unless it is kept or
        // after reloadRequested was set.
        releasePlayer(false)
        // With keepAdsLoader true the loader is still dropped once an ad has finished since the
        // last prepare.
        if (!keepAdsLoader || reloadRequested) {
            adsLoader?.let {
                it.release()
                it.setPlayer(null)
                adsLoader = null
            }
        }
    }

    override fun setSource(url: String, vararg adTagUrls: String) {
        releasePlayer(false)

        // contentEquals compares tags element by element in order, so ["a","b"] and ["b","a"]
        // count as different and drop the loader.
        if (url != dataSourceUri || !adTagUrls.contentEquals(adTagUris)) {
            adsLoader?.let {
                it.release()
                it.setPlayer(null)
                adsLoader = null
            }
        }

        dataSourceUri = url
        adTagUris = adTagUrls

        // Always true here, because releasePlayer(false) above has just cleared player.
        if (player == null) {
            ready = false
            player = createPlayer(this@ExoVideoPlayer.context)
            player!!.addVideoListener(videoSizeAdapter)
            player!!.addListener(playbackEventAdapter)
            player!!.setVideoSurface(surface)
            player!!.volume = volume
            needsPrepare = true
            playbackState = Player.STATE_IDLE
        }

        if (needsPrepare) {
            val sourceUri = Uri.parse(dataSourceUri)
            val hlsDataSourceFactory = DefaultHlsDataSourceFactory(dataSourceFactory)
            val playlistParserFactory = DefaultHlsPlaylistParserFactory()
            val extractorFactory = HlsExtractorFactory.DEFAULT
            val drmSessionManager = DrmSessionManager.DUMMY
            val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
            val compositeLoaderFactory = DefaultCompositeSequenceableLoaderFactory()
            // Content is treated as HLS only; chunkless preparation and the live target offset of
            // positionOffsetMs apply.
            var mediaSource: MediaSource = HlsMediaSource.Factory(
                hlsDataSourceFactory)
                .setExtractorFactory(extractorFactory)
                .setCompositeSequenceableLoaderFactory(compositeLoaderFactory)
                .setDrmSessionManager(drmSessionManager)
                .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                .setPlaylistParserFactory(playlistParserFactory)
                .setAllowChunklessPreparation(true)
                .setMetadataType(HlsMediaSource.METADATA_TYPE_ID3)
                .setUseSessionKeys(false)
                .createMediaSource(MediaItem.Builder().setUri(sourceUri).setLiveTargetOffsetMs(positionOffsetMs).build())

            if (adTagUrls.isNotEmpty()) {
                // A loader kept from the previous setSource, with the same URL and tags, is reused
                // instead of rebuilt.
                if (adsLoader == null) {
                    val uris = adTagUrls.map { u ->
                        Uri.parse(u)
                    }.toTypedArray()
                    val imaFactory = ImaVideoAdsLoader.DefaultFactory(null)
                    val imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings()
                    val configuration: Configuration = this@ExoVideoPlayer.context.resources.configuration
                    // The ad SDK language comes from the first locale on API 24 and later, or from
                    // the single configuration locale before that; only the language code is
                    // passed.
                    imaSdkSettings.language = (if (Build.VERSION.SDK_INT >= 24) configuration.locales.get(0) else configuration.locale)
                        .language
                    adsLoader = ImaVideoAdsLoader(
                        this@ExoVideoPlayer.context,
                        uris,
                        imaSdkSettings,
                        null,
                        10000L,
                        2000,
                        3000,
                        -1,
                        true,
                        null,
                        adEventListener,
                        imaFactory,
                        null
                    )
                }

                // The first ad tag becomes the DataSpec and the whole list becomes the ads id; ad
                // media load through the same OkHttp factory.
                mediaSource = AdsMediaSource(mediaSource, DataSpec(Uri.parse(adTagUrls[0])), adTagUrls.toList(), DefaultMediaSourceFactory(dataSourceFactory), adsLoader!!, adViewProvider)
            }

            // The loader is attached to the new player before prepare; releasePlayer detaches it
            // again.
            adsLoader?.setPlayer(player)
            wasPlaying = false
            reloadRequested = false
            // Both flags reset position and state, so playback starts from the default position.
            player!!.prepare(mediaSource, true, true)
            needsPrepare = false
            ended = false
        }
        // setSource always leaves playback paused; callers must call start.
        player!!.playWhenReady = false
        playWhenReady = false
    }

    override fun getAudioSessionId(): Int {
        return if (player != null) player!!.audioSessionId else 0
    }

    /**
     * Ratio of the buffered position to duration with bounds 0 and 100: 30000 of 120000 gives 25. A zero duration
     * reports 100.
     */
    override fun getBufferPercentage(): Int {
        val player = player

        if (player == null) {
            return 0
        }

        // Example: 30000 buffered of 120000 gives 25; an unset value on either side gives 0.
        val bufferedPosition = player.bufferedPosition
        val duration = player.duration
        return if (bufferedPosition != C.TIME_UNSET && duration != C.TIME_UNSET) {
            if (duration == 0L) {
                100
            } else
                Util.constrainValue((bufferedPosition * 100 / duration).toInt(), 0, 100)
        } else
            0
    }

    /**
     * With pause true, the current content position is kept in pendingSeekMs so it is reapplied once
     * ready; with false it is dropped. Without a player, pause true leaves any existing pending
     * seek in place.
     */
    private fun releasePlayer(pause: Boolean) {
        if (player != null) {
            // Only the content position is kept, never a position inside an ad.
            pendingSeekMs = if (pause) player!!.contentPosition else null
            player!!.removeListener(playbackEventAdapter)
            player!!.removeVideoListener(videoSizeAdapter)
            player!!.release()
            player = null
            // The next setSource must prepare again, since the released player cannot be reused.
            needsPrepare = true
        } else {
            if (!pause) {
                pendingSeekMs = null
            }
        }
        // Runs in both branches, so the loader never keeps a reference to a released player.
        adsLoader?.setPlayer(null)
    }

    /**
     * Expects a non-null player. Seeks are dropped when the duration is unknown, the timeline is
     * empty or the current window is not seekable.
     */
    private fun seekInternal(positionMs: Long) {
        val duration = player!!.duration
        if (duration == C.TIME_UNSET) return // can't seek to unknown duration
        val timeline = player!!.currentTimeline
        if (timeline.isEmpty || !timeline.getWindow(player!!.currentWindowIndex, window).isSeekable) return // can't seek
        var pos = positionMs
        val lastWindow = !timeline.isEmpty && timeline.getWindow(player!!.currentWindowIndex, window).isDynamic
        // For a dynamic window a target at or past the duration is pulled back by
        // positionOffsetMs, so the seek stays behind the live edge.
        if (lastWindow && pos >= duration) {
            pos = duration - positionOffsetMs
        }
        player!!.seekTo(player!!.currentWindowIndex, pos)
    }

    override fun addBufferingListener(listener: StartStopListener?) {
        bufferingListener = listener
    }

    /**
     * Each of these capability checks only asks whether a player exists.
     */
    override fun canPause(): Boolean {
        return player != null
    }

    override fun canSeekBackward(): Boolean {
        return player != null
    }

    override fun canSeekForward(): Boolean {
        return player != null
    }

    override fun setErrorListener(listener: ErrorListener) {
        errorListener = listener
    }

    override fun getWallClockPosition(): Long {
        if (player == null || !ready) {
            return -1
        }

        val timeline = player!!.currentTimeline
        timeline.getWindow(player!!.currentWindowIndex, window)
        // Only a positive window.windowStartTimeMs gives a value; otherwise -1.
        if (window.windowStartTimeMs > 0) {
            return player!!.currentPosition + window.windowStartTimeMs
        }

        return -1
    }

    override fun addPrepareListener(listener: PrepareListener?) {
        playListener = listener
    }

    override fun addFinishListener(listener: FinishListener?) {
        finishListener = listener
    }

    /**
     * While an ad plays, a pending seek target is reported in place of the content position.
     */
    override fun getCurrentPosition(): Int {
        // While an ad plays, a deferred seek target is preferred over the content position so
        // callers see where playback will resume.
        val currentPosition: Long = if (player != null && ready) {
            if (player!!.isPlayingAd)
                pendingSeekMs ?: player!!.contentPosition
            else
                player!!.contentPosition
        } else {
            -1
        }

        return if (currentPosition != -1L) currentPosition.toInt() else -1
    }

    override fun getDuration(): Int {
        // An unknown duration or no ready player gives -1.
        val duration = if (player != null && ready) player!!.duration else C.TIME_UNSET
        return if (duration == C.TIME_UNSET) -1 else duration.toInt()
    }

    override fun addSizeListener(listener: SizeListener?) {
        sizeListener = listener
    }

    override fun addRenderListener(listener: RenderListener?) {
        renderListener = listener
    }

    override fun isPlaying(): Boolean {
        // Reads the player's own playWhenReady, not the cached field, together with the ready
        // flag.
        return (player != null && player!!.playWhenReady) && ready && player!!.playbackState != Player.STATE_ENDED
    }

    override fun setSurface(surface: Surface?) {
        // The same surface is ignored; a surface set with no player is stored and applied when
        // setSource creates one.
        if (this.surface == surface) {
            return
        }
        this.surface = surface
        player?.setVideoSurface(surface)
    }

    override fun pause() {
        // Checked before pausing so onPause fires only if it was actually playing.
        val eligible = player != null && (ready && player!!.playWhenReady) && player!!.playbackState != Player.STATE_ENDED
        player?.playWhenReady = false
        if (eligible && playListener != null) {
            playListener!!.onPause()
        }
    }

    override fun seekTo(position: Int) {
        // The seek is deferred when there is no player, the state is not 3, or an ad is playing.
        // Negative positions are dropped while deferred.
        val seekPending = player == null || player!!.playbackState != Player.STATE_READY || player!!.isPlayingAd
        if (seekPending) {
            if (position >= 0) {
                pendingSeekMs = position.toLong()
            }
        } else {
            // A direct seek discards any older deferred target so it cannot be reapplied later.
            pendingSeekMs = null
            when (position) {
                Int.MAX_VALUE -> seekToEnd()
                else -> seekInternal(position.toLong())
            }
        }
    }

    /**
     * On a dynamic window this lands positionOffsetMs before the duration, on a static one at the
     * duration itself.
     */
    private fun seekToEnd() {
        val duration = player!!.duration
        if (duration != C.TIME_UNSET) {
            seekInternal(duration)
        }
    }

    override fun setVolume(volume: Float) {
        // Kept even without a player so setSource can apply it to the next one.
        this.volume = volume
        player?.volume = volume
    }

    override fun start() {
        player?.let {
            // An ended stream is rewound to 0 first so start replays it; with no player nothing
            // happens.
            if (it.playbackState == Player.STATE_ENDED) {
                seekInternal(0L) // rewind
            }
        }
        player?.playWhenReady = true
    }

    /**
     * Builds the player with an adaptive track selector and the shared bandwidth meter.
     */
    private fun createPlayer(context: Context): SimpleExoPlayer {
        val renderersFactory = DefaultRenderersFactory(context)
        val loadControl = DefaultLoadControl()
        val bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(context)
        // Player callbacks run on the calling thread's looper when it has one, otherwise on the
        // main looper.
        val looper = if (Looper.myLooper() != null) Looper.myLooper() else Looper.getMainLooper()
        val clock = Clock.DEFAULT
        val analyticsCollector = AnalyticsCollector(clock)
        val trackSelector = DefaultTrackSelector(
            context,
            AdaptiveTrackSelection.Factory(10000, 25000, 25000, 0.65f, 0.75f, clock)
        )
        // setSource prepares its own HLS or ads source, so the DefaultMediaSourceFactory given
        // here is not used by the shown code.
        return SimpleExoPlayer.Builder(
            context,
            renderersFactory,
            trackSelector,
            DefaultMediaSourceFactory(context),
            loadControl,
            bandwidthMeter,
            analyticsCollector,
        )
            .setClock(clock)
            .setLooper(looper!!)
            .build()
    }

    companion object {

        /**
         * When isPlayingAd flips from true to false, reloadRequested is set, which makes release drop the
         * ads loader, and any deferred seek is applied.
         */
        private fun updateState(videoPlayer: ExoVideoPlayer) {
            val player = videoPlayer.player
            if (player != null) {
                val playing = player.isPlayingAd
                // Example: wasPlaying true and isPlayingAd now false means an ad just ended, so
                // the content resumes at any deferred seek target.
                if (videoPlayer.wasPlaying && !playing) {
                    videoPlayer.reloadRequested = true
                    videoPlayer.applyPendingSeek()
                }

                // Stored on every call so the next call can detect the next change.
                videoPlayer.wasPlaying = playing
            }
        }
    }
}
