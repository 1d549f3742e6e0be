/*
 * Callbacks a player invokes when its state changes: playback state, timeline, selected tracks,
 * errors, position discontinuities, volume, loading, playback suppression, repeat and shuffle
 * modes, and play-when-ready. Timeline and track arguments use ExoPlayer types. Three members are
 * deprecated legacy forms kept beside the current ones: a timeline callback without a reason, a
 * combined play-when-ready and playback-state callback, and onPositionDiscontinuity.
 */
package app.json;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface PlayerEventListener {
    void onPlaybackStateChanged(final int state);

    @Deprecated
    void onTimelineChangedLegacy(final Timeline timeline);

    void onTimelineChanged(final Timeline timeline, int reason);

    @Deprecated
    void onPlayerStateChangedLegacy(final boolean playWhenReady, final int playbackState);

    void onTracksChanged(final TrackGroupArray trackGroups, final TrackSelectionArray trackSelections);

    void onPlayerError(final ExoPlaybackException error);

    @Deprecated
    void onPositionDiscontinuity();

    void onVolumeChanged(final float volume);

    void onIsLoadingChanged(final boolean isLoading);

    void onPlaybackSuppressionReasonChanged(final int playbackSuppressionReason);

    void onRepeatModeChanged(final int repeatMode);

    void onPlayWhenReadyChanged(final boolean playWhenReady, final int reason);

    void onShuffleModeChanged(final boolean shuffleModeEnabled);
}
