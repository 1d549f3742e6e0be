/*
 * Bridges an AdSession and an AdPlayer: play starts a creative's video and arms a start timeout,
 * and the player's listener callbacks are forwarded to the session. The started flag and
 * timeoutTask, which runs on the main looper, are shared by play, reset and the callbacks.
 * setAdPlayer must be given a player before play is called.
 */
package ad.tracking.core;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import ad.tracking.AdCreative;
import ad.tracking.AdLog;
import ad.tracking.AdSession;
import ads.instream.AdPlayer;

/**
 * Plays an ad session's creatives on its AdPlayer and passes the player's events back to the
 * session. A creative whose video has not started after timeout seconds fails.
 */
public final class PlayerController implements AdPlayer.AdPlayerListener {
    public final AdSession session;
    public AdPlayer adPlayer;
    /**
     * Pushed to the player only inside setAdPlayer.
     */
    public float volume = 1.0f;
    /** Seconds to wait for a creative's video to start. */
    public int timeout = 10;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    /**
     * Fires only if onAdVideoStarted has not set started; it stops playback before reporting, so
     * the session receives a single error for the timeout.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                AdLog.log("video start timeout, " + timeout + " s");
                stop();
                session.onVideoError("timeout: video did not start in " + timeout + " s");
            }
        }
    };

    public PlayerController(AdSession session) {
        this.session = session;
    }

    public void setAdPlayer(AdPlayer adPlayer) {
        this.adPlayer = adPlayer;
        if (adPlayer != null) {
            adPlayer.setAdPlayerListener(this);
            adPlayer.setVolume(volume);
        }
    }

    public void play(AdCreative creative) {
        // Cancelling first keeps a timeout armed for an earlier creative from failing this one;
        // with timeout 10 the task runs after 10000 ms, and 0 or less arms nothing.
        handler.removeCallbacks(timeoutTask);
        started = false;
        adPlayer.playAdVideo(Uri.parse(creative.video.url), creative.video.width, creative.video.height);
        if (timeout > 0) {
            handler.postDelayed(timeoutTask, timeout * 1000L);
        }
    }

    public void stop() {
        handler.removeCallbacks(timeoutTask);
        if (adPlayer != null) {
            adPlayer.stopAdVideo();
        }
    }

    /**
     * Clears the timeout and the flag without stopping the player.
     */
    public void reset() {
        handler.removeCallbacks(timeoutTask);
        started = false;
    }

    @Override
    public void onAdVideoStarted() {
        started = true;
        handler.removeCallbacks(timeoutTask);
        session.onVideoStarted();
    }

    @Override
    public void onAdVideoProgress(float position, float duration) {
        session.onVideoProgress(position);
    }

    @Override
    public void onAdVideoCompleted() {
        session.onVideoCompleted();
    }

    @Override
    public void onAdVideoError(String reason) {
        // Cancelled so that a failed video is not reported again as a timeout.
        handler.removeCallbacks(timeoutTask);
        session.onVideoError(reason);
    }
}
