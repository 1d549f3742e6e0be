package com.my.target;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ThreeQuarterWidthLayoutManager extends LinearLayoutManager {

    /**
     * Lays children out horizontally and not reversed.
     */
    protected ThreeQuarterWidthLayoutManager() {
        super(null, HORIZONTAL, false);
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Children are measured against three quarters of the available width.
        final int childWidthSpec = (int) (getWidth() * 0.75f);
        final int childHeightSpec = getHeight();
        // The cast truncates, so a width of 1001 gives 750. The paddings, margins and widthUsed
        // are passed as padding and taken off that size.
        final int widthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
                childWidthSpec,
                getWidthMode(),
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width,
                canScrollHorizontally());
        final int heightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
                childHeightSpec,
                getHeightMode(),
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height,
                canScrollVertically());
        child.measure(widthSpec, heightSpec);
    }
}
