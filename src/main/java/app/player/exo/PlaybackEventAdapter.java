/*
 * Abstract Player.EventListener whose overrides either do nothing or fall back to the interface
 * defaults, so subclasses override only the callbacks they need.
 */
package app.player.exo;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

public abstract class PlaybackEventAdapter implements Player.EventListener {
    /**
     * The empty body discards track changes unless a subclass overrides it.
     */
    @Override
    public void onTracksChanged(TrackGroupArray groups, TrackSelectionArray selections) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // This and onPlaybackSuppressionReasonChanged call the interface defaults instead of doing nothing.
        Player.EventListener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    /**
     * Empty; a subclass that tracks play and pause state must override this.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    /**
     * Empty: timeline changes are ignored unless a subclass overrides this three-argument form
     * that takes manifest and reason.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }
}
