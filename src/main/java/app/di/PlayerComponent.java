/*
 * A Factory builds one component from a player view, its parameters and a restored flag, and the
 * built component then hands out the screen's presenter.
 */
package app.di;

import app.ads.playback.PlayerParameters;
import app.ads.playback.PlayerView;

import ru.vellanix.wifirelite.screens.player.PlayerContract;

/**
 * The component of one player screen.
 */
public interface PlayerComponent {

    PlayerContract.Presenter presenter();

    interface Factory {
        PlayerComponent create(PlayerView view, PlayerParameters parameters, boolean isRestored);
    }
}
