/*
 * Sets the given video player's volume to DEFAULT_VOLUME, which is 1.0, as soon as it is
 * constructed.
 */
package app.ads.playback;

import app.player.video.VideoPlayer;

public final class PlayerVolume {
    public static float DEFAULT_VOLUME = 1.0f;
    public final VideoPlayer player;

    public PlayerVolume(VideoPlayer videoPlayer) {
        this.player = videoPlayer;
        videoPlayer.setVolume(DEFAULT_VOLUME);
    }
}
