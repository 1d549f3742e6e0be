/*
 * Dagger factory whose get() builds a new PlayerVolume from the provided VideoPlayer. Each call
 * also sets that player's volume to DEFAULT_VOLUME again.
 */
package app.ads.playback;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.player.video.VideoPlayer;

public final class PlayerVolume_Factory implements Factory
{
    public final Provider<VideoPlayer> playerProvider;

    public PlayerVolume_Factory(final Provider<VideoPlayer> playerProvider) {
        this.playerProvider = playerProvider;
    }

    @Override
    public Object get() {
        return new PlayerVolume(this.playerProvider.get());
    }
}
