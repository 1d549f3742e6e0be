package app.ui.view.controls;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import ru.vellanix.wifirelite.widget.playercontrols.PlayerControls;

public final class ThumbnailShowTarget extends Animatable2Compat.AnimationCallback {
    public final PlayerControls controls;

    public ThumbnailShowTarget(final PlayerControls controls) {
        this.controls = controls;
    }

    /**
     * Restarts the left chevrons animation while the start label is still visible.
     *
     * @param resource the animated drawable
     */
    @Override
    public void onAnimationEnd(Drawable resource) {
        // Posting defers the check to the view's queue. The label's visibility is read when the
        // runnable runs, not when onAnimationEnd is called.
        controls.seekByTapStartText.post(() -> {
            if (controls.seekByTapStartText.getVisibility() == View.VISIBLE) {
                controls.leftChevronsDrawable.start();
            }
        });

    }
}
