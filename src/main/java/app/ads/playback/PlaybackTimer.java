package app.ads.playback;

import android.os.SystemClock;

import app.advert.ContentContract;

/**
 * Accumulates running time from elapsedRealtime, which wall clock changes do not affect.
 */
public final class PlaybackTimer {
    public ContentContract.AdSession tracker;
    public long startTime;
    public boolean paused;
    public boolean running;
    public long accumulatedTime;

    /**
     * Starts counting from now; a timer already running is left as it is.
     */
    public final void start() {
        if (!this.running) {
            this.running = true;
            this.paused = false;
            this.startTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Adds the running interval to the stored total and stops counting until resume.
     */
    public final void pause() {
        if (this.running && !this.paused) {
            this.accumulatedTime += SystemClock.elapsedRealtime() - this.startTime;
            this.paused = true;
        }
    }

    public final void resume() {
        if (this.running && this.paused) {
            this.paused = false;
            this.startTime = SystemClock.elapsedRealtime();
        }
    }

    public final void reset() {
        // Add the still running interval before reporting and clearing the state
        if (this.running && !this.paused) {
            // Example: start 1000, now 4000 and 500 stored give 3500.
            this.accumulatedTime += SystemClock.elapsedRealtime() - this.startTime;
            reportElapsedTime();
        }
        this.running = false;
        this.paused = false;
        this.accumulatedTime = 0;
    }

    public final void reportElapsedTime() {
        // Without a tracker or time, nothing is reported and the stored total is kept.
        if (this.tracker != null && this.accumulatedTime > 0) {
            this.tracker.addWatchTime(this.accumulatedTime);
            this.accumulatedTime = 0;
        }
    }
}
