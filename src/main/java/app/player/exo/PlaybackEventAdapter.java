package app.player.exo;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

/**
 * Empty bodies let subclasses override only the callbacks they need.
 */
public abstract class PlaybackEventAdapter implements Player.EventListener {
    @Override
    public void onTracksChanged(TrackGroupArray groups, TrackSelectionArray selections) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters error) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // J and e call the static l0 helpers instead of doing nothing.
        Player.EventListener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int state) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(state);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }
}
