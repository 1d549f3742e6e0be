package app.json;

/**
 * The playback info a {@link PlaybackCounter} collects updates for (ExoPlayer's PlaybackInfo, which
 * is package-private in ExoPlayer). The counter only keeps a reference to it.
 */
public final class PlaybackState {
}
