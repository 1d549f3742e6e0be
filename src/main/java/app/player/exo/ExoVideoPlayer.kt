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
import k.b.d.d.h_2
import k.c.a.a.a.a.d_2
import k.c.a.a.a.a.n_2
import app.json.a7
import app.json.e8
import k.c.b.b.d1.l_2
import k.c.b.b.d1.q_2
import k.c.b.b.d1.k0.g_2
import k.c.b.b.h1.k_2
import k.c.b.b.h1.p_2
import k.c.b.b.h1.u
import k.c.b.b.i1.a0
import k.c.b.b.r0
import k.c.b.b.s0
import k.c.b.b.t
import k.c.b.b.v
import k.c.b.b.w
import k.c.b.b.y0.m_2
import okhttp3.OkHttpClient
import java.util.concurrent.atomic.AtomicReference

class ExoVideoPlayer(
    context: Context,
    client: OkHttpClient,
    userAgent: String
) : VideoPlayer {

    /**
     * The application context avoids holding on to an Activity for the player's lifetime.
     */
    private val context: Context = context.applicationContext
    private val dataSourceFactory: k_2.a
    private val positionOffsetMs: Long = 10000L
    private val window: k.c.b.b.s0.c = k.c.b.b.s0.c()
    private val adViewProvider = object : k.c.b.b.d1.k0.f.a {
        override fun a(): ViewGroup {
            // a() throws when no overlayProvider is set, while b() returns an empty array.
            return overlayProvider?.a() ?: throw IllegalStateException()
        }

        override fun b(): Array<View> {
            return overlayProvider?.b() ?: emptyArray()
        }
    }
    private val videoSizeAdapter = object : VideoSizeAdapter() {
        override fun a() {
            sizeListener?.a()
        }

        // Corrects for non-square pixels. Ratio 1.333 on 1440x1080 gives 1440x810; ratio 0.75 on
        // 1920x1080 gives 1440x1080. A ratio of exactly 1 leaves both sides unchanged, and results
        // truncate.
        override fun b(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            var w = width
            var h = height
            if (pixelWidthHeightRatio > 1) {
                h = (h / pixelWidthHeightRatio).toInt()
            } else {
                w = (w * pixelWidthHeightRatio).toInt()
            }
            sizeListener?.b(w, h)
        }
    }
    private val playbackEventAdapter = object : PlaybackEventAdapter() {
        override fun f(playWhenReady: Boolean, playbackState: Int) {

            // playback states: 1 idle, 2 buffering, 3 ready, 4 ended
            when (playbackState) {
                4 -> {
                    ended = true
                    // Only a transition into state 4 notifies; repeated ended callbacks do not
                    // fire again.
                    if (playbackStateListener != null && this@ExoVideoPlayer.playbackState != playbackState) {
                        playbackStateListener!!.a()
                    }
                }
                3 -> {
                    // Computed before ready and ended are reset. It is true when playWhenReady is
                    // set and this is the first ready, or playback was paused before, or it is
                    // restarting after ending.
                    val isPlayEvent = playWhenReady && (!ready || !this@ExoVideoPlayer.playWhenReady || ended)
                    ended = false
                    if (!ready) {
                        ready = true
                        if (readyListener != null && this@ExoVideoPlayer.playbackState != playbackState) {
                            readyListener!!.a()
                        }
                    }
                    // Leaving state 2 for state 3 ends buffering; reaching state 2 from any other
                    // state starts it.
                    if (this@ExoVideoPlayer.playbackState == 2 && bufferingListener != null) {
                        bufferingListener!!.a()
                    }

                    // The pending seek is applied once the player is ready, before the play
                    // notification goes out.
                    applyPendingSeek()

                    if (isPlayEvent && playbackListener != null) {
                        playbackListener!!.a()
                    }
                }
                2 -> {
                    if (this@ExoVideoPlayer.playbackState != playbackState && bufferingListener != null) {
                        bufferingListener!!.b()
                    }
                }
                1 -> {
                    ready = false
                }
            }

            // The branches above compare against the previous state, so the new state is stored
            // only after them.
            this@ExoVideoPlayer.playbackState = playbackState
            this@ExoVideoPlayer.playWhenReady = playWhenReady
            ExoVideoPlayer.updateState(this@ExoVideoPlayer)
        }

        override fun o(playbackException: w) {
            // An error forces the next setSource to prepare the source again.
            needsPrepare = true
            if (metadataListener != null) {
                metadataListener!!.a(playbackException)
            }
        }

        override fun s(timeline: s0, reason: Int) {
            ExoVideoPlayer.updateState(this@ExoVideoPlayer)
        }

        override fun h(reason: Int) {
            ExoVideoPlayer.updateState(this@ExoVideoPlayer)
        }
    }
    private val playerFactoryListener: d_2.a = object : d_2.a {
        override fun D(event: d_2) {
            val type = (event as a7).a
            if (type != null && type.ordinal == 14) {
                completionListener?.a()
            }
        }
    }
    private var player: r0? = null
    private var surface: Surface? = null
    private var needsPrepare: Boolean = false
    private var volume: Float = 0.toFloat()
    private var ready: Boolean = false
    private var ended: Boolean = false

    private var pendingSeekMs: Long? = null

    // Listeners.
    private var playbackStateListener: FinishListener? = null
    private var metadataListener: ErrorListener? = null
    private var readyListener: RenderListener? = null
    private var sizeListener: SizeListener? = null
    private var playbackListener: PrepareListener? = null
    private var bufferingListener: StartStopListener? = null
    var completionListener: ReadyListener? = null

    private var playbackState: Int = 0
    private var playWhenReady: Boolean = false

    private var dataSourceUri: String? = null

    private var wasPlaying: Boolean = false
    private var reloadRequested: Boolean = false

    private var adsLoader: k.c.b.b.d1.k0.f? = null
    private var adTagUris: Array<out String> = arrayOf()
    var overlayProvider: AdViewProvider? = null

    /**
     * Runs only while player.a() is false. Integer.MAX_VALUE means seek to end, matching seekTo,
     * and the pending value is cleared whether or not the seek took effect.
     */
    private fun applyPendingSeek() {
        val player = player
        if (pendingSeekMs != null && player != null && !player.a()) {
            val pendingSeek = pendingSeekMs
            if (pendingSeek == null || pendingSeek != Integer.MAX_VALUE.toLong()) {
                seekInternal(pendingSeekMs ?: throw NullPointerException())
            } else {
                seekToEnd()
            }
            pendingSeekMs = null
        }
    }

    init {
        dataSourceFactory = k.c.b.b.z0.a.b(client, userAgent, p_2.k(this.context))
        volume = 1f
    }

    override fun setMuted(mute: Boolean) {
        // Releases without keeping the position. The ads loader is discarded when unmuting or
        // after reloadRequested was set.
        releasePlayer(false)
        if (!mute || reloadRequested) {
            adsLoader?.let {
                it.a()
                it.i(null)
                adsLoader = null
            }
        }
    }

    override fun setSource(url: String, vararg adTagUrls: String) {
        releasePlayer(false)

        // The ads loader is reused only when both the URL and every ad tag match the previous
        // call; otherwise it is detached and dropped so a new one is built below.
        if (url != dataSourceUri || !adTagUrls.contentEquals(adTagUris)) {
            adsLoader?.let {
                it.a()
                it.i(null)
                adsLoader = null
            }
        }

        dataSourceUri = url
        adTagUris = adTagUrls

        // Surface and volume are held on this object and reapplied to each new player. State 1
        // matches idle until the first callback arrives.
        if (player == null) {
            ready = false
            player = createPlayer(this@ExoVideoPlayer.context)
            player!!.f.add(videoSizeAdapter)
            player!!.h(playbackEventAdapter)
            player!!.B(surface)
            player!!.F(volume)
            needsPrepare = true
            playbackState = 1
        }

        if (needsPrepare) {
            val sourceUri = Uri.parse(dataSourceUri)
            val hlsDataSourceFactory = k.c.b.b.d1.m0.f(dataSourceFactory)
            val playlistParserFactory = k.c.b.b.d1.m0.u.b()
            val extractorFactory = k.c.b.b.d1.m0.k_2.a
            val drmSessionManager = m_2.a
            val loadErrorHandlingPolicy = u()
            val compositeLoaderFactory = q_2()
            h_2.L(true)
            h_2.v(true)
            val playlistTracker = k.c.b.b.d1.m0.u.c(hlsDataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory)
            var mediaSource: l_2 = k.c.b.b.d1.m0.d_2(
                sourceUri,
                hlsDataSourceFactory,
                extractorFactory,
                compositeLoaderFactory,
                drmSessionManager,
                loadErrorHandlingPolicy,
                positionOffsetMs,
                playlistTracker,
                true,
                1,
                false,
                null,
                null
            )

            if (adTagUrls.isNotEmpty()) {
                if (adsLoader == null) {
                    val uris = adTagUrls.map { u ->
                        Uri.parse(u)
                    }.toTypedArray()
                    val imaFactory = ImaVideoAdsLoader.DefaultFactory(null)
                    h_2.v(true)
                    h_2.v(true)
                    n_2.a()
                    val imaSdkSettings = e8()
                    val configuration: Configuration = this@ExoVideoPlayer.context.resources.configuration
                    // API 24 and later read the first entry of the locale list; older versions use
                    // the single configuration locale.
                    imaSdkSettings.f = (if (Build.VERSION.SDK_INT >= 24) configuration.locales.get(0) else configuration.locale)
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
                        playerFactoryListener,
                        imaFactory,
                        null
                    )
                }

                mediaSource = g_2(mediaSource, dataSourceFactory, adsLoader, adViewProvider)
            }

            adsLoader?.i(player)
            wasPlaying = false
            reloadRequested = false
            player!!.v(mediaSource, true, true)
            needsPrepare = false
            ended = false
        }
        // setSource always leaves playback paused; start() must be called to play.
        player!!.A(false)
        playWhenReady = false
    }

    override fun getAudioSessionId(): Int {
        return if (player != null) player!!.B else 0
    }

    /**
     * Ratio of t() to duration with bounds 0 and 100: 30000 of 120000 gives 25. A zero duration
     * reports 100.
     */
    override fun getBufferPercentage(): Int {
        val player = player
        val percentage = 0

        if (player == null) {
            return 0
        }

        val position = player.t()
        val bufferedPosition = player.duration
        return if (position != -9223372036854775807L && bufferedPosition != -9223372036854775807L) {
            if (bufferedPosition == 0L) {
                100
            } else
                a0.n((position * 100 / bufferedPosition).toInt(), percentage, 100)
        } else
            percentage
    }

    /**
     * With pause true, the current position b() is kept in pendingSeekMs so it is reapplied once
     * ready; with false it is dropped. Without a player, pause true leaves any existing pending
     * seek in place.
     */
    private fun releasePlayer(pause: Boolean) {
        if (player != null) {
            pendingSeekMs = if (pause) player!!.b() else null
            player!!.m(playbackEventAdapter)
            player!!.f.remove(videoSizeAdapter)
            player!!.w()
            player = null
            needsPrepare = true
        } else {
            if (!pause) {
                pendingSeekMs = null
            }
        }
        adsLoader?.i(null)
    }

    /**
     * Returns silently when duration is unknown or the current window is not seekable. In the last
     * window a target at or past the end moves back by positionOffsetMs: duration 600000 and
     * target 600000 give 590000.
     */
    private fun seekInternal(seconds: Long) {
        val duration = player!!.duration
        if (duration == -9223372036854775807L) return // can't seek to unknown duration
        val timeline = player!!.k()
        if (timeline.p() || !timeline.m(player!!.n(), player!!.a_5).f) return // can't seek
        var pos = seconds
        val k = player!!.k()
        val lastWindow = !k.p() && k.m(player!!.n(), player!!.a_5).g
        if (lastWindow && pos >= duration) {
            pos = duration - positionOffsetMs
        }
        player!!.y(player!!.n(), pos)
    }

    override fun addPlaybackListener(listener: StartStopListener?) {
        bufferingListener = listener
    }

    override fun canPause(): Boolean {
        return player != null
    }

    override fun canSeekBackward(): Boolean {
        return player != null
    }

    override fun canSeekForward(): Boolean {
        return player != null
    }

    override fun setVideoSizeListener(listener: ErrorListener) {
        metadataListener = listener
    }

    override fun getBufferedPosition(): Long {
        if (player == null || !ready) {
            return -1
        }

        val k = player!!.k()
        k.m(player!!.n(), window)
        // Only a positive window.e gives a value; otherwise -1.
        if (window.e > 0) {
            return player!!.currentPosition + window.e
        }

        return -1
    }

    override fun addPrepareListener(listener: PrepareListener?) {
        playbackListener = listener
    }

    override fun addFinishListener(listener: FinishListener?) {
        playbackStateListener = listener
    }

    /**
     * While a() is true, a pending seek target is reported in place of b().
     */
    override fun getCurrentPosition(): Int {
        val currentPosition: Long = if (player != null && ready) {
            if (player!!.a())
                pendingSeekMs ?: player!!.b()
            else
                player!!.b()
        } else {
            -1
        }

        return if (currentPosition != -1L) currentPosition.toInt() else -1
    }

    override fun getDuration(): Int {
        val duration = if (player != null && ready) player!!.duration else -9223372036854775807L
        return if (duration == -9223372036854775807L) -1 else duration.toInt()
    }

    override fun setSizeListener(listener: SizeListener?) {
        sizeListener = listener
    }

    override fun addRenderListener(listener: RenderListener?) {
        readyListener = listener
    }

    override fun isPlaying(): Boolean {
        return (player != null && player!!.d()) && ready && player!!.e() != 4
    }

    override fun setSurface(surface: Surface?) {
        if (this.surface == surface) {
            return
        }
        this.surface = surface
        player?.B(surface)
    }

    override fun pause() {
        // Checked before pausing so listener b() fires only if it was actually playing.
        val eligible = player != null && (ready && player!!.d()) && player!!.e() != 4
        player?.A(false)
        if (eligible && playbackListener != null) {
            playbackListener!!.b()
        }
    }

    override fun seekTo(position: Int) {
        // The seek is deferred when there is no player, the state is not 3, or a() is true.
        // Negative positions are dropped while deferred.
        val seekPending = player == null || player!!.e() != 3 || player!!.a()
        if (seekPending) {
            if (position >= 0) {
                pendingSeekMs = position.toLong()
            }
        } else {
            pendingSeekMs = null
            when (position) {
                Int.MAX_VALUE -> seekToEnd()
                else -> seekInternal(position.toLong())
            }
        }
    }

    /**
     * Goes through seekInternal, so in the last window it lands positionOffsetMs before the end
     * instead of on it.
     */
    private fun seekToEnd() {
        val duration = player!!.duration
        if (duration != -9223372036854775807L) {
            seekInternal(duration)
        }
    }

    override fun setVolume(volume: Float) {
        this.volume = volume
        player?.F(volume)
    }

    override fun start() {
        player?.let {
            // An ended player (state 4) is rewound to 0 before playing again.
            if (it.e() == 4) {
                seekInternal(0L) // rewind
            }
        }
        player?.A(true)
    }

    private fun createPlayer(context: Context): r0 {
        val renderersFactory = v(context)
        AtomicReference(k.c.b.b.f1.c.c_2.a(context))
        val loadControl = t()
        val bandwidthMeter = p_2.k(context)
        // Uses the calling thread's looper and falls back to the main looper when that thread has
        // none.
        val looper = if (Looper.myLooper() != null) Looper.myLooper() else Looper.getMainLooper()
        val clock = k.c.b.b.i1.e.a
        val analyticsCollector = k.c.b.b.v0.a(clock)
        val trackSelector = k.c.b.b.f1.c(
            context,
            k.c.b.b.f1.a.d_2(10000, 25000, 25000, 0.65f, 0.75f, 2000L, clock)
        )
        h_2.L(true)
        h_2.L(true)
        return r0(
            context,
            renderersFactory,
            trackSelector,
            loadControl,
            m_2.a,
            bandwidthMeter,
            analyticsCollector,
            clock,
            looper
        )
    }

    companion object {

        /**
         * When a() flips from true to false, reloadRequested is set, which makes setMuted drop the
         * ads loader, and any deferred seek is applied.
         */
        private fun updateState(videoPlayer: ExoVideoPlayer) {
            val player = videoPlayer.player
            if (player != null) {
                val playing = player.a()
                if (videoPlayer.wasPlaying && !playing) {
                    videoPlayer.reloadRequested = true
                    videoPlayer.applyPendingSeek()
                }

                videoPlayer.wasPlaying = playing
            }
        }
    }
}
