/*
 * Implements AdPlayer on ExoPlayer: a SimpleExoPlayer wrapped in ExoMediaPlayer renders into a
 * TextureView, and VideoEngine listens to its state. VideoEngine's started and isPrepared flags
 * gate the start and completion callbacks so each fires at most once per play call. Its Scheduler
 * reposts progressTask on the main looper from the start until completion, an error or stop. A
 * start is reported only after the player reaches READY with playWhenReady true.
 */
package ads;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import ads.instream.AdPlayer;

/**
 * The default ad video player: plays an ad's media file with ExoPlayer into its own TextureView
 * and reports start, progress (every 200 ms), completion and errors to its listener.
 */
public final class DefaultAdPlayer implements AdPlayer {
    public final Context context;
    public final TextureView textureView;
    public final VideoEngine videoEngine;

    public DefaultAdPlayer(Context context) {
        this.context = context;
        this.textureView = new TextureView(context);
        this.videoEngine = new VideoEngine(context, new ExoMediaPlayer(new SimpleExoPlayer.Builder(context).build()));
        // VideoEngine registers itself as the ExoPlayer listener in its constructor, so events
        // arrive before setAdPlayerListener is called; until then the null checks drop them.
        videoEngine.player.setVideoView(textureView);
    }

    @Override
    public View getView() {
        return textureView;
    }

    @Override
    public float getAdVideoPosition() {
        // Converts milliseconds to seconds: 1500 ms gives 1.5.
        return videoEngine.player.core.getCurrentPosition() / 1000.0f;
    }

    @Override
    public float getAdVideoDuration() {
        long duration = videoEngine.player.core.getDuration();
        // ExoPlayer reports C.TIME_UNSET until the duration is known, and 0 is returned then
        // instead of dividing that marker value.
        return duration == C.TIME_UNSET ? 0.0f : duration / 1000.0f;
    }

    @Override
    public void setAdPlayerListener(AdPlayerListener listener) {
        videoEngine.listener = listener;
    }

    @Override
    public void setVolume(float volume) {
        videoEngine.player.core.setVolume(volume);
    }

    @Override
    public void playAdVideo(Uri uri, int width, int height) {
        // This player ignores width and height.
        videoEngine.play(uri);
    }

    @Override
    public void stopAdVideo() {
        videoEngine.stop();
    }

    /**
     * Drives one ExoPlayer for the ad videos and turns its events into AdPlayerListener calls.
     */
    public static final class VideoEngine implements Player.EventListener {
        public final Context context;
        public final ExoMediaPlayer player;
        public final Scheduler scheduler = new Scheduler();
        public AdPlayerListener listener;
        public MediaSource mediaSource;
        public boolean isPrepared;
        public boolean isPaused;
        /**
         * Prevents a second start report for one play; resuming after a pause leaves it true, so
         * no second start is sent.
         */
        private boolean started;
        public final Runnable progressTask = new Runnable() {
            @Override
            public void run() {
                AdPlayerListener listener = VideoEngine.this.listener;
                if (listener != null) {
                    listener.onAdVideoProgress(player.core.getCurrentPosition() / 1000.0f, duration());
                }
                // Reposts itself, and Scheduler.post removes any pending copy first, so only one
                // progress task is queued at a time.
                scheduler.post(this, 200);
            }
        };

        public VideoEngine(Context context, ExoMediaPlayer player) {
            this.context = context;
            this.player = player;
            player.core.addListener(this);
        }

        public void play(Uri uri) {
            // Every flag is cleared before preparing, so the new source's READY can report a fresh
            // start.
            scheduler.remove(progressTask);
            started = false;
            isPrepared = false;
            isPaused = false;
            mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context))
                    .createMediaSource(MediaItem.fromUri(uri));
            // playWhenReady is set before prepare so that, once the source reaches READY,
            // startIfPlaying finds both conditions true and reports the start without further
            // calls.
            player.setPlayWhenReady(true);
            // Both flags true reset the position and the player state for the new source.
            player.prepare(mediaSource, true, true);
        }

        public void stop() {
            scheduler.remove(progressTask);
            started = false;
            isPrepared = false;
            player.stop(true);
        }

        private float duration() {
            long duration = player.core.getDuration();
            return duration == C.TIME_UNSET ? 0.0f : duration / 1000.0f;
        }

        private void startIfPlaying() {
            // A start needs three things: not yet reported, READY reached and playWhenReady true;
            // either the state change or the play-when-ready change, whichever comes last, can
            // trigger it.
            if (!started && isPrepared && player.core.getPlayWhenReady()) {
                started = true;
                if (listener != null) {
                    listener.onAdVideoStarted();
                }
                // A delay of 0 sends the first progress report right after the start callback.
                scheduler.post(progressTask, 0);
            }
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_READY) {
                isPrepared = true;
                startIfPlaying();
            } else if (state == Player.STATE_ENDED && started) {
                scheduler.remove(progressTask);
                // started is cleared so that a repeated ENDED is not reported twice.
                started = false;
                if (listener != null) {
                    listener.onAdVideoCompleted();
                }
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            isPaused = !playWhenReady;
            startIfPlaying();
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            scheduler.remove(progressTask);
            isPrepared = false;
            if (listener != null) {
                // The exception message is preferred, falling back to toString when ExoPlayer
                // gives no message.
                listener.onAdVideoError(error.getMessage() == null ? error.toString() : error.getMessage());
            }
        }
    }

    /**
     * The ExoPlayer instance (core) with the calls the ad code makes on it.
     */
    public static final class ExoMediaPlayer {
        public final SimpleExoPlayer core;
        private TextureView videoView;

        public ExoMediaPlayer(SimpleExoPlayer core) {
            this.core = core;
        }

        /** Renders into view; null detaches the current one. */
        public void setVideoView(TextureView view) {
            // With null, only a view previously set here is cleared; the field is then stored
            // either way.
            if (view == null) {
                if (videoView != null) {
                    core.clearVideoTextureView(videoView);
                }
            } else {
                core.setVideoTextureView(view);
            }
            videoView = view;
        }

        public void prepare(MediaSource source, boolean resetPosition, boolean resetState) {
            core.prepare(source, resetPosition, resetState);
        }

        public void setPlayWhenReady(boolean playWhenReady) {
            core.setPlayWhenReady(playWhenReady);
        }

        public void stop(boolean reset) {
            core.stop(reset);
        }

        public void release() {
            core.release();
        }

        /** The player may only be used from the thread it was built on. */
        public void checkThread() {
            if (Looper.myLooper() != core.getApplicationLooper()) {
                throw new IllegalStateException("Player is accessed on the wrong thread");
            }
        }
    }

    /**
     * Runs the engine's periodic tasks on the main thread.
     */
    public static final class Scheduler {
        /**
         * Built on the main looper, so progress reports reach the listener on the main thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void post(Runnable task, long delayMs) {
            // Removing before posting means that reposting a task moves its time instead of
            // queueing a duplicate.
            handler.removeCallbacks(task);
            handler.postDelayed(task, delayMs);
        }

        public void remove(Runnable task) {
            handler.removeCallbacks(task);
        }
    }
}
