/*
 * Turns position-based selection events from SelectableLinearLayout into NavigationItem callbacks
 * on a BottomNavigationView. Position -1 is ignored, as is a missing listener, and any other
 * position must index navigationView.items. onDeselected, which SelectableLinearLayout sends when
 * the selected position is chosen again, goes to the reselection listener.
 */
package app.ui.view.navigation;

import app.ui.view.SelectableLinearLayout;

import ru.vellanix.wifirelite.widget.bottomnavigation.BottomNavigationView;

public final class BottomNavigationSelectionListener implements SelectableLinearLayout.SelectionChangeListener {
    public final BottomNavigationView navigationView;

    public BottomNavigationSelectionListener(BottomNavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public void onSelected(int position) {
        if (position != -1 && navigationView.itemSelectionListener != null) {
            navigationView.itemSelectionListener.invoke(navigationView.items[position]);
        }
    }

    @Override
    public void onDeselected(int position) {
        if (position != -1 && navigationView.itemReselectionListener != null) {
            navigationView.itemReselectionListener.invoke(navigationView.items[position]);
        }
    }

}
