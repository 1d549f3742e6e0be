package com.my.target;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class UnmeasuredLayoutManager extends LinearLayoutManager {

    protected UnmeasuredLayoutManager() {
        super(null, HORIZONTAL, false);
    }

    /**
     * Children are left unmeasured. Params of any type other than RecyclerView.LayoutParams make
     * the cast throw ClassCastException.
     */
    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        // Only checks the layout params type; the child is not measured here.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
    }
}
