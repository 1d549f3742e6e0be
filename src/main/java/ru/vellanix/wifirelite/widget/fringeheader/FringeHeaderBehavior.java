/*
 * Hides or shows a FringeHeader as an AppBarLayout in the same CoordinatorLayout scrolls. Each
 * time the app bar moves, how far it has scrolled up is compared with two thresholds. The child's
 * hidden flag stops the same transition from running twice. animateChanges stays false until the
 * first pass with a measured app bar, so the first placement jumps without animating.
 */
package ru.vellanix.wifirelite.widget.fringeheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.google.android.material.appbar.AppBarLayout;

import app.ui.view.animation.HideAnimationListener;
import app.ui.view.animation.ShowAnimationListener;

public final class FringeHeaderBehavior extends CoordinatorLayout.Behavior<FringeHeader> {

    public boolean animateChanges;

    public FringeHeaderBehavior() {
        super();
    }

    public FringeHeaderBehavior(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean layoutDependsOn(@NonNull final CoordinatorLayout parent,
                                   @NonNull final FringeHeader child,
                                   @NonNull final View dependency) {
        // Makes onDependentViewChanged run whenever any AppBarLayout sibling changes.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull final CoordinatorLayout parent,
                                          @NonNull final FringeHeader child,
                                          @NonNull final View dependency) {
        // Before the app bar is measured, nothing is done, and animateChanges stays false.
        if (dependency.getHeight() > 0) {

            // The gap between 20% and 30% keeps the header from flickering. With a 200 px app bar,
            // it hides below 40 px of scroll and shows above 60 px. Between those values, nothing
            // changes.
            final float hidePosition = dependency.getHeight() * 0.2f;
            final float showPosition = dependency.getHeight() * 0.3f;

            // toolbar top is negative when hidden
            final float toolbarCurrentPosition = -dependency.getTop();
            if (toolbarCurrentPosition < hidePosition) {
                final boolean animate = animateChanges;
                if (!child.hidden) {
                    child.hidden = true;
                    // Stops any running show animation before hiding, so two animators don't fight
                    // over translation and alpha.
                    ViewCompat.animate(child).cancel();
                    if (child.getHeight() > 0 && animate) {
                        final HideAnimationListener listener = new HideAnimationListener();
                        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(child);
                        animator.setInterpolator(FringeHeader.HideInterpolator.instance);
                        // Moves the header up by its height plus its top offset, so its bottom
                        // edge reaches the parent's top. A height of 50 and a top of 10 gives -60.
                        animator.translationY(-(child.getHeight() + child.getTop()));
                        animator.alpha(0.5f);
                        animator.setListener(listener);
                        animator.start();
                    } else {
                        // Without animation, the header goes GONE at once. It is only translated
                        // when it has a height to base the offset on.
                        child.setVisibility(View.GONE);
                        if (child.getHeight() > 0) {
                            child.setTranslationY(-(child.getHeight() + child.getTop()));
                        }
                    }
                }
            } else if (toolbarCurrentPosition > showPosition) {
                final boolean animate = animateChanges;
                if (child.hidden) {
                    child.hidden = false;
                    ViewCompat.animate(child).cancel();
                    if (animate) {
                        // The show path does not need a measured height, because the target
                        // translation is 0.
                        final ShowAnimationListener listener = new ShowAnimationListener();
                        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(child);
                        animator.setInterpolator(FringeHeader.ShowInterpolator.instance);
                        animator.translationY(0);
                        animator.alpha(1);
                        animator.setListener(listener);
                        animator.start();
                    } else {
                        // Resets translation and alpha so a header hidden with animation comes
                        // back fully in place and opaque.
                        child.setTranslationY(0);
                        child.setAlpha(1);
                        child.setVisibility(View.VISIBLE);
                    }
                }
            }
            animateChanges = true;
        }
        // Returning false tells CoordinatorLayout the child's size and position were not changed
        // by this method.
        return false;
    }
}
