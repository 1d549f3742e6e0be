package app.ui.view.animation;

import android.view.View;

import h.i.m.s_2;

public final class ShowAnimationListener extends s_2 {
    @Override
    public void c(View view) {
        // Restores VISIBLE so the view is drawn and takes layout space again.
        view.setVisibility(View.VISIBLE);
    }
}
