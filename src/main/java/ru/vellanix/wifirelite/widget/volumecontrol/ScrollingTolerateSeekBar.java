package ru.vellanix.wifirelite.widget.volumecontrol;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * SeekBar which reports whether it is in a scrolling container from its own flag
 * instead of checking its parents.
 */

public final class ScrollingTolerateSeekBar extends AppCompatSeekBar {

    /**
     * Defaults to false, so unless it is set the bar acts as if it has no scrolling parent,
     * whatever its real parents are.
     */
    public boolean isInScrollingContainer;

    public ScrollingTolerateSeekBar(final Context context) {
        super(context);
    }

    public ScrollingTolerateSeekBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingTolerateSeekBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // replaces the framework's hidden View.isInScrollingContainer()
    public boolean isInScrollingContainer() {
        return isInScrollingContainer;
    }
}
