/*
 * Lays out its first child rotated by -90 degrees and reports that child's measured height as its
 * width and its width as its height. Only child 0 is measured and laid out, so the group expects
 * one child to be present.
 */
package ru.vellanix.wifirelite.widget.volumecontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewGroup for a single child - SeekBar, which is laid out rotated by -90 degrees.
 */

public class SeekBarRotator extends ViewGroup {

    public SeekBarRotator(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final View view = getChildAt(0);

        final int width;
        final int height;

        if (view.getVisibility() != GONE) {
            // The specs are passed swapped, so the child's width is bounded by this view's
            // available height.
            measureChild(view, heightMeasureSpec, widthMeasureSpec);
            // inverting width and height
            height = view.getMeasuredWidthAndState();
            width = view.getMeasuredHeightAndState();
        } else {
            width = resolveSizeAndState(0, widthMeasureSpec, 0);
            height = resolveSizeAndState(0, heightMeasureSpec, 0);
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        final View seekBar = getChildAt(0);
        if (seekBar.getVisibility() != GONE) {
            seekBar.setPivotX(0);
            seekBar.setPivotY(0);
            // The rotation turns about the child's top-left corner, so its left-to-right length
            // runs bottom-to-top.
            seekBar.setRotation(-90);

            final int height = bottom - top;
            // With a 40x200 parent, the child is laid out 200 wide and 40 tall at (0,200). Rotated
            // about (0,200), it covers x 0–40 and y 0–200.
            seekBar.layout(0, height, height, height + right - left);
        }
    }
}
