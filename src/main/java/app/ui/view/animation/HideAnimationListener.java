/*
 * Sets the view to GONE once a property animation ends, so it no longer takes layout space.
 */
package app.ui.view.animation;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public final class HideAnimationListener extends ViewPropertyAnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(View view) {
        view.setVisibility(View.GONE);
    }
}
