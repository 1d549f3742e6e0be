/*
 * A text header whose top padding is its base padding plus the system window's top inset.
 * topPadding keeps the base separately, so applying insets again does not add to itself. hidden
 * and the two singleton interpolators are read by FringeHeaderBehavior.
 */
package ru.vellanix.wifirelite.widget.fringeheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public final class FringeHeader extends AppCompatTextView {

    public boolean hidden;
    public int topPadding;

    public FringeHeader(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Records the padding from XML as the base before any insets arrive.
        topPadding = getPaddingTop();
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // For example, a base of 16 px with a 24 px inset gives 40. A second dispatch still gives
        // 40.
        final int topPadding = this.topPadding + insets.getSystemWindowInsetTop();
        // Calls super directly so the overridden setPadding does not overwrite the base with the
        // inset-added value.
        super.setPadding(getPaddingLeft(), topPadding, getPaddingRight(), getPaddingBottom());
        return insets;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // An explicit padding change becomes the new base for later inset passes.
        topPadding = top;
        super.setPadding(left, top, right, bottom);
    }

    public static final class ShowInterpolator extends AccelerateDecelerateInterpolator {

        public static final ShowInterpolator instance = new ShowInterpolator();
    }

    public static final class HideInterpolator extends DecelerateInterpolator {

        public static final HideInterpolator instance = new HideInterpolator();
    }
}
