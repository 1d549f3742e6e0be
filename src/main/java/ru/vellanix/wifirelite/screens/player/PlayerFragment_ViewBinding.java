/*
 * Binds PlayerFragment's view fields to views found by id under the given source view, checking
 * each view's type, and unbind later clears them. The binding's life runs from the constructor to
 * a single unbind call.
 */
package ru.vellanix.wifirelite.screens.player;

import android.view.TextureView;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import ru.vellanix.wifirelite.R;
import ru.vellanix.wifirelite.widget.errorview.ErrorView;
import ru.vellanix.wifirelite.widget.playercontrols.PlayerControls;

public final class PlayerFragment_ViewBinding implements Unbinder {
  public PlayerFragment target;

  public PlayerFragment_ViewBinding(PlayerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", RecyclerView.class);
    // progress is bound as a plain View, so its type is not checked.
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", ErrorView.class);
    target.playerError = Utils.findRequiredViewAsType(source, R.id.player_error, "field 'playerError'", ErrorView.class);
    target.contentViewHeader = Utils.findRequiredViewAsType(source, R.id.content_view_header, "field 'contentViewHeader'", AppBarLayout.class);
    target.playerContainer = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'playerContainer'", AspectRatioFrameLayout.class);
    target.playerViewContainer = Utils.findRequiredViewAsType(source, R.id.player_view_container, "field 'playerViewContainer'", AspectRatioFrameLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", TextureView.class);
    target.playerControls = Utils.findRequiredViewAsType(source, R.id.player_controls, "field 'playerControls'", PlayerControls.class);
  }

  @Override
  public void unbind() {
    PlayerFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so any later unbind fails fast before touching the
    // fragment.
    this.target = null;

    // Every view field is nulled so the fragment stops referencing views from the layout this
    // binding was created with.
    target.contentView = null;
    target.progress = null;
    target.error = null;
    target.playerError = null;
    target.contentViewHeader = null;
    target.playerContainer = null;
    target.playerViewContainer = null;
    target.coordinatorLayout = null;
    target.playerView = null;
    target.playerControls = null;
  }
}
