package app.ads.playback;

import app.player.video.VideoPlayer;

/**
 * Each get() builds a new PlayerVolume, which sets the player's volume again.
 */
public final class PlayerVolume_Factory implements l.a.b
{
    public final n.a.a<VideoPlayer> playerProvider;

    public PlayerVolume_Factory(final n.a.a<VideoPlayer> playerProvider) {
        this.playerProvider = playerProvider;
    }

    @Override
    public Object get() {
        return new PlayerVolume(this.playerProvider.get());
    }
}
