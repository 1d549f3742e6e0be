package app.ads.playback;

import com.google.android.material.appbar.AppBarLayout;

import ru.vellanix.wifirelite.screens.player.PlayerFragment;

/**
 * Holds the fragment it was built for and overrides no behavior itself.
 */
public final class PlayerAppBarBehavior extends AppBarLayout.Behavior.a {
    public final PlayerFragment fragment;

    public PlayerAppBarBehavior(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }
}
