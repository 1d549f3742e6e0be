/*
 * Wraps one InstreamAd for a slot and turns its callbacks into controller state and
 * AdEventListener calls. load() creates the ad and registers adEventHandler. onAdReady installs a
 * DefaultAdPlayer and, if the app is in the foreground, startAd() plays the "preroll" section;
 * otherwise setInForeground(true) starts it later. setInForeground pauses or resumes the video
 * engine, and release() tears down the engine, the view and all state. The progressMs AtomicLong
 * is shared with the current AdState, so skippability follows progress updates without replacing
 * the state.
 */
package app.ads.playback

import android.content.Context
import android.view.View
import android.view.ViewGroup
import ad.tracking.AdLog
import ads.DefaultAdPlayer
import ads.instream.InstreamAd
import java.util.concurrent.atomic.AtomicLong

class AdPlaybackController(val context: Context, private val slotId: Int) {
    /**
     * Registered on the ad in load(); onAdError, onAdLoadError and onNoAd each end in release(),
     * which drops adManager and the current state.
     */
    private val adEventHandler = object : InstreamAd.InstreamAdListener {

        // The null check means the listener hears onStateChanged(null) once per ad, and a later
        // release() finds currentAd already null and stays silent.
        override fun onAdEnd(ad: InstreamAd, adInfo: InstreamAd.AdOptions) {
            progressMs = null
            if (null != currentAd) {
                currentAd = null
                listener?.onStateChanged(currentAd)
            }
        }

        override fun onAdError(message: String, ad: InstreamAd) {
            listener?.onError(Throwable(message))
            release()
        }

        // A failed load is reported as onFinished rather than onError, so the listener just leaves
        // ad mode.
        override fun onAdLoadError(message: String, ad: InstreamAd) {
            listener?.onFinished()
            release()
        }

        override fun onAdPause(ad: InstreamAd, adInfo: InstreamAd.AdOptions) {
        }

        override fun onAdResume(ad: InstreamAd, adInfo: InstreamAd.AdOptions) {
        }

        // Skippability depends on progressMs, so it is read before and after the update and
        // reported only when it changes. The first argument is the time left, so progressMsNew is
        // the elapsed time: a 15 s ad with 10 s left gives 5 000 ms.
        override fun onAdProgress(adPosition: Float, adDuration: Float, ad: InstreamAd) {
            if (currentAd != null) {
                val oldSkippable = currentAd!!.isSkippable()
                val progressMsNew = ((adDuration - adPosition) * 1000.0f).toLong()
                progressMs?.set(progressMsNew)

                // Example: skippable with offset 5.0; an update to 4 900 ms keeps it unskippable,
                // the next one at 5 000 ms flips it, and the listener hears exactly one
                // onSkippableChanged.
                if (listener != null && oldSkippable != currentAd!!.isSkippable()) {
                    listener!!.onSkippableChanged(currentAd!!)
                }
            }
        }

        override fun onAdStart(ad: InstreamAd, adInfo: InstreamAd.AdOptions) {
            // A fresh counter per ad; the AdState built next holds this same instance, which is
            // what onAdProgress updates.
            progressMs = AtomicLong(0L)
            val state = AdState(adInfo, progressMs!!)
            // AdState has no equals override, so this compares references; a newly built state
            // always differs and every start is reported.
            if (state != currentAd) {
                currentAd = state
                listener?.onStateChanged(state)
            }
        }

        override fun onAdReady(ad: InstreamAd) {
            // Set before the start attempt, so setInForeground can start the ad later if the app
            // is in the background now.
            isLoaded = true
            // The same player instance is given to the ad and to its player; createPlayerView
            // reads it back from ad.adPlayer.
            val adPlayer = DefaultAdPlayer(ad.context)
            ad.adPlayer = adPlayer
            ad.player?.setAdPlayer(adPlayer)
            listener?.onReady()
            if (inForeground) {
                startAd()
            }
        }

        override fun onNoAd(message: String, ad: InstreamAd) {
            listener?.onCanceled()
            release()
        }

        // The section has played to its end: the listener leaves ad mode.
        override fun onComplete(section: String, ad: InstreamAd) {
            listener?.onFinished()
        }
    }

    private var inForeground = false
    var listener: AdEventListener? = null
    var adManager: InstreamAd? = null
    var isLoaded = false
    /**
     * Set by startAd even when it returns early; while true, setInForeground(true) resumes or
     * re-prepares the engine instead of calling startAd again.
     */
    var isStarting = false
    var currentAd: AdState? = null
    /**
     * Null while no ad is running; onAdStart replaces it and onAdEnd and release clear it.
     */
    var progressMs: AtomicLong? = null


    interface AdEventListener {
        fun onReady()
        fun onError(error: Throwable)
        fun onFinished()
        fun onStateChanged(state: AdState?)
        fun onCanceled()
        fun onSkippableChanged(state: AdState)
    }


    /**
     * Requests the preroll for this slot; the listener hears onReady, or onFinished when no ad
     * could be loaded.
     */
    fun load() {
        val ad = InstreamAd(slotId, context)
        ad.setListener(adEventHandler)
        adManager = ad
        ad.load()
    }

    /**
     * Skips the creative being played.
     */
    fun skip() {
        adManager?.skipBanner()
    }

    /**
     * The action button: sends the click and opens the ad's link.
     */
    fun handleClick() {
        adManager?.handleClick()
    }

    /**
     * Needs a loaded player and an installed ad player, otherwise it logs and returns; without an
     * adManager it does nothing.
     */
    fun startAd() {
        val adManager = adManager
        if (adManager != null) {
            isStarting = true
            val player = adManager.player
            if (player == null) {
                AdLog.log("Unable to start ad: not loaded yet")
                return
            }
            val videoController = player.videoController
            if (videoController.adPlayer == null) {
                AdLog.log("Unable to start ad: player has not set")
                return
            }
            // A section already running is stopped and finished first, so a second call restarts
            // the preroll from its first banner.
            if (player.currentSection != null) {
                videoController.stop()
                player.finishSection(player.currentSection)
            }
            val section = player.adData.sections["preroll"]
            // Assigned even when null, so a missing preroll leaves no current section and
            // setInForeground then finds nothing to pause or resume.
            player.currentSection = section
            if (section == null) {
                AdLog.log("no section with name preroll")
                return
            }
            player.videoController.timeout = section.timeout
            player.isSectionPaused = false
            player.bannersLimit = section.maxBannersShow
            player.bannerIndex = -1
            player.banners = section.getEntries()
            player.playNextBanner()
        }
    }

    /**
     * Returns null when there is no ad, no ad player or no view; release() later removes the
     * wrapped view from whatever parent it was added to.
     */
    fun createPlayerView(): PlayerViewHolder? {
        if (adManager != null) {
            val player = adManager?.adPlayer
            if (player != null) {
                val view = player.getView()
                if (view != null) {
                    return PlayerViewHolder(view)
                }
            }
        }
        return null
    }

    /**
     * Can be called repeatedly: a second call finds adManager and currentAd null and only clears
     * the flags.
     */
    fun release() {
        isLoaded = false
        isStarting = false
        val adManager = adManager
        if (null != adManager) {
            adManager.setListener(null)
            val view = adManager.adPlayer?.getView()
            val parent = view?.parent
            if (parent is ViewGroup) {
                parent.removeView(view)
            }
            adManager.setListener(null)
            val player = adManager.player
            if (player != null) {
                val videoController = player.videoController
                val adPlayer = videoController.adPlayer
                if (adPlayer != null) {
                    // stop the video engine and detach it from the underlying media player
                    val videoEngine = (adPlayer as DefaultAdPlayer).videoEngine
                    if (videoEngine != null) {
                        videoEngine.listener = null
                        videoEngine.isPrepared = false
                        videoEngine.isPaused = false
                        videoEngine.player.setVideoView(null)
                        videoEngine.player.stop(false)
                        videoEngine.player.release()
                        val mediaPlayer = videoEngine.player
                        mediaPlayer.checkThread()
                        mediaPlayer.core.removeListener(videoEngine)
                        videoEngine.scheduler.remove(videoEngine.progressTask)
                    }
                }
                // With the ad player cleared, a later startAd on this player would stop at the
                // "player has not set" check.
                videoController.adPlayer = null
                videoController.reset()
            }
        }
        this.adManager = null
        if (null != currentAd) {
            currentAd = null
            listener?.onStateChanged(currentAd)
        }
        progressMs = null
    }

    /**
     * Repeating the same value does nothing; before loading, only the flag changes and onAdReady
     * acts on it.
     */
    fun setInForeground(state: Boolean) {
        if (state == inForeground) {
            return
        }
        inForeground = state
        val adManager = adManager
        if (adManager != null && isLoaded) {
            if (inForeground) {
                if (isStarting) {
                    val player = adManager.player
                    if (player != null && player.currentSection != null) {
                        val adPlayer = player.videoController.adPlayer
                        if (adPlayer != null) {
                            val videoEngine = (adPlayer as DefaultAdPlayer).videoEngine
                            if (videoEngine != null) {
                                if (videoEngine.isPrepared) {
                                    videoEngine.player.setPlayWhenReady(true)
                                } else {
                                    val mediaSource = videoEngine.mediaSource
                                    if (mediaSource != null) {
                                        videoEngine.player.prepare(mediaSource, true, true)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    startAd()
                }
            } else {
                val player = adManager.player
                if (player != null && player.currentSection != null) {
                    val adPlayer = player.videoController.adPlayer
                    if (adPlayer != null) {
                        val videoEngine = (adPlayer as DefaultAdPlayer).videoEngine
                        // Only a prepared engine that is not already paused is told to stop
                        // playing.
                        if (videoEngine != null && videoEngine.isPrepared && !videoEngine.isPaused) {
                            videoEngine.player.setPlayWhenReady(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: skippable with offset 5.0 gives a 5 000 ms threshold, so 4 999 ms is false and 5
     * 000 ms is true; a non-skippable ad is never skippable.
     */
    class AdState(val adInfo: InstreamAd.AdOptions, val progressMs: AtomicLong) {
        fun isSkippable(): Boolean {
            return adInfo.skippable && progressMs.get() >= (adInfo.offset * 1000.0f).toLong()
        }
    }

    data class PlayerViewHolder(val view: View?)

}
