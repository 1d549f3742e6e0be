package app.ui.view.animation;

import android.view.View;

import h.i.m.s_2;

public final class HideAnimationListener extends s_2 {
    @Override
    public void b(View view) {
        // GONE rather than INVISIBLE, so the view also stops taking layout space.
        view.setVisibility(View.GONE);
    }
}
