/*
 * Row of child views in which at most one child is marked selected. Every child gets a shared
 * click listener during measurement. selectPosition updates the selected flags, tells the optional
 * ViewTransformer which views changed and, when the change came from a click, reports selection or
 * reselection to the optional SelectionChangeListener.
 */
package app.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.ChildClickListener;

public final class SelectableLinearLayout extends LinearLayout {

    /**
     * -1 means nothing is selected; otherwise it is the child index last passed to selectPosition.
     */
    public int selectedIndex = -1;

    public SelectionChangeListener selectionChangeListener;

    public ViewTransformer viewTransformer;

    public SelectableLinearLayout(final Context context) {
        super(context);
    }

    public final OnClickListener clickListener = new ChildClickListener(2, this);

    /**
     * Position must be -1 or a valid child index. For example, with 1 selected, selectPosition(3,
     * true) reports onSelected(3), deselects child 1, selects child 3 and stores 3. Calling it
     * again with 3 only reports onDeselected(3).
     */
    public final void selectPosition(final int position, final boolean updateStateByClick) {
        if (selectedIndex != position) {
            // Notify view selected and deselected if needed and update previous position to current
            if (updateStateByClick && selectionChangeListener != null) {
                selectionChangeListener.onSelected(position);
            }

            if (selectedIndex != -1) {
                final View diffSelectedView = getChildAt(selectedIndex);
                diffSelectedView.setSelected(false);
                if (viewTransformer != null) {
                    viewTransformer.onViewDeselected(diffSelectedView);
                }
            }

            if (position != -1) {
                final View selectedView = getChildAt(position);
                selectedView.setSelected(true);
                if (viewTransformer != null) {
                    viewTransformer.onViewSelected(selectedView);
                }
            }
        } else {
            // The same position is selected again
            if (updateStateByClick && selectionChangeListener != null) {
                selectionChangeListener.onDeselected(position);
            }
        }

        selectedIndex = position;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Listeners are attached on every measure pass, so children added later get one after the
        // next layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childAt = getChildAt(i);
            childAt.setOnClickListener(clickListener);
        }
    }

    public final void setSelectionChangeListener(SelectionChangeListener selectionChangeListener) {
        this.selectionChangeListener = selectionChangeListener;
    }

    public final void setViewTransformer(ViewTransformer viewTransformer) {
        this.viewTransformer = viewTransformer;
    }

    public interface SelectionChangeListener {
        void onSelected(int position);

        void onDeselected(int position);
    }

    public interface ViewTransformer {
        void onViewSelected(View view);

        void onViewDeselected(View view);
    }
}
