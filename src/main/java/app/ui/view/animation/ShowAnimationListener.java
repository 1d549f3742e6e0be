/*
 * Sets the view to VISIBLE as a property animation starts, so the animation shows from its first
 * frame.
 */
package app.ui.view.animation;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public final class ShowAnimationListener extends ViewPropertyAnimatorListenerAdapter {
    @Override
    public void onAnimationStart(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
