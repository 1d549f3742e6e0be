/*
 * A row of equally wide tabs, centred at a fixed width inside this frame. setItems rebuilds one
 * tab per NavigationItem, in array order, and selectItem turns an item id into a tab position for
 * the tab row. Selection changes from the row go to selectionListener, which is built with this
 * view. The two item listener fields only hold the functions passed to their setters.
 */
package ru.vellanix.wifirelite.widget.bottomnavigation;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.view.SelectableLinearLayout;
import app.ui.view.navigation.BottomNavigationSelectionListener;
import app.ui.view.navigation.NavigationItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.vellanix.wifirelite.R;

public final class BottomNavigationView extends FrameLayout {

    /**
     * Field initializers run after the FrameLayout constructor, so getContext() already returns
     * the context here.
     */
    public final SelectableLinearLayout tabs = new SelectableLinearLayout(getContext());
    public final BottomNavigationSelectionListener selectionListener = new BottomNavigationSelectionListener(this);

    /**
     * Starts empty, so selectItem called before setItems finds no match and does nothing.
     */
    public NavigationItem[] items = {};

    public Function1<? super NavigationItem, Unit> itemSelectionListener;
    public Function1<? super NavigationItem, Unit> itemReselectionListener;

    public BottomNavigationView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        tabs.setOrientation(LinearLayout.HORIZONTAL);
        tabs.setGravity(Gravity.CENTER);

        final Resources resources = tabs.getResources();
        final int minimumHeight = (int) resources.getDimension(R.dimen.bottom_navigation_min_height);
        tabs.setMinimumHeight(minimumHeight);

        tabs.setSelectionChangeListener(selectionListener);

        // The row gets a fixed width from resources, not the frame's full width, and is centred.
        final int width = (int) getResources().getDimension(R.dimen.bottom_navigation_items_width);
        final LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(tabs, params);
    }

    public void setItems(final NavigationItem[] items) {
        this.items = items;
        tabs.removeAllViews();
        // Selection is set to -1, a position no tab has, without animation, before the new tabs
        // are added.
        tabs.selectPosition(-1, false);

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Tabs are added in array order, so tab position i matches items[i], which selectItem
        // relies on.
        for (NavigationItem item : items) {
            final View view = inflater.inflate(R.layout.layout_bottom_navigation_item, tabs, false);
            // Zero width with weight 1 splits the row evenly. With 4 items, each tab gets a
            // quarter of the row.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;

            ((TextView) view.findViewById(R.id.text)).setText(item.titleResId);
            ((ImageView) view.findViewById(R.id.icon)).setImageResource(item.iconResId);

            tabs.addView(view, params);
        }
        tabs.requestLayout();
    }

    public void selectItem(int id, boolean withAnimation) {
        final NavigationItem[] items = this.items;
        final int count = items.length;
        // A linear search where the first matching id wins. An unknown id leaves the current
        // selection as it is.
        int postion = -1;
        for (int i = 0; i < count; i++) {
            if (items[i].id == id) {
                postion = i;
                break;
            }
        }
        if (postion != -1) {
            tabs.selectPosition(postion, withAnimation);
        }
    }

    public void setItemSelectionListener(final Function1<? super NavigationItem, Unit> listener) {
        itemSelectionListener = listener;
    }

    public void setItemReselectionListener(final Function1<? super NavigationItem, Unit> listener) {
        itemReselectionListener = listener;
    }
}
