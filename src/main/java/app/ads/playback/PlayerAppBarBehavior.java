package app.ads.playback;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;

import ru.vellanix.wifirelite.screens.player.PlayerFragment;

/**
 * Holds the fragment it was built for; the header can be dragged only while the list under it is
 * shown, not in fullscreen.
 */
public final class PlayerAppBarBehavior extends AppBarLayout.Behavior.DragCallback {
    public final PlayerFragment fragment;

    public PlayerAppBarBehavior(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }

    @Override
    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
        return this.fragment.contentView.getVisibility() == View.VISIBLE;
    }
}
