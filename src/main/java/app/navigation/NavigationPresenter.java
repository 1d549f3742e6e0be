package app.navigation;

import app.navigation2.Router;
import app.navigation2.Screen;
import app.navigation2.ScreenSwitcher;
import app.ui.view.navigation.NavigationItem;

import o.k_2;
import o.p.a.l_2;
import o.p.b.f;
import o.p.b.g_2;
import o.p.b.o_2;
import o.r.c;

import ru.vellanix.wifirelite.R;
import ru.vellanix.wifirelite.widget.bottomnavigation.BottomNavigationView;

/**
 * Keeps the bottom navigation in step with the current screen and opens a screen when a tab is
 * picked.
 */
public final class NavigationPresenter
implements ScreenSwitcher.Listener {
    public static final NavigationItem PLAYER = new NavigationItem(0, R.drawable.ic_player, R.string.bottom_navigation_player);
    public static final NavigationItem CHANNELS = new NavigationItem(1, R.drawable.ic_channels, R.string.bottom_navigation_channels);
    public static final NavigationItem INFO = new NavigationItem(2, R.drawable.ic_info, R.string.bottom_navigation_info);
    /**
     * ITEMS order and the ids 0, 1, 2 match the screen type ordinals mapped in onScreenChanged.
     */
    public static final NavigationItem[] ITEMS = new NavigationItem[]{PLAYER, CHANNELS, INFO};
    public NavigationItem selectedItem;
    public BottomNavigationView navigationView;
    public final Router router;

    @Override
    public void onScreenChanged(Screen screen) {
        // Relies on the declaration order of the screen type: 0 player, 1 channels, 2 info.
        int ordinal = screen.getType().ordinal();
        // Any other ordinal gives null, so selectedItem is cleared and the view keeps its current
        // tab.
        NavigationItem item = ordinal != 0 ? (ordinal != 1 ? (ordinal != 2 ? null : INFO) : CHANNELS) : PLAYER;
        this.selectedItem = item;
        BottomNavigationView view;
        if (item != null && (view = this.navigationView) != null) {
            view.selectItem(item.id, false);
        }
    }

    /**
     * Passing null detaches the current view without attaching a new one.
     */
    public final void attach(BottomNavigationView bottomNavigationView) {
        BottomNavigationView previousView = this.navigationView;
        // The old view's listener is cleared so it can no longer open screens through this
        // presenter.
        if (previousView != null) {
            previousView.setItemSelectionListener(null);
        }
        this.navigationView = bottomNavigationView;
        if (bottomNavigationView != null) {
            // function reference to onItemSelected, opens the screen of the selected tab
            final class OnItemSelectedReference extends f implements l_2 {
                @Override
                public Object c(Object o1) {
                    NavigationItem item = (NavigationItem) o1;
                    NavigationPresenter presenter = (NavigationPresenter) this.b_3;
                    if (g_2.a(item, PLAYER)) {
                        presenter.router.openPlayer(null);
                    } else if (g_2.a(item, CHANNELS)) {
                        presenter.router.openChannels();
                    } else {
                        // Only the three constants are valid; any other item throws
                        // AssertionError.
                        if (!g_2.a(item, INFO)) {
                            throw new AssertionError();
                        }
                        presenter.router.openInfo();
                    }
                    return k_2.a;
                }

                public OnItemSelectedReference(NavigationPresenter presenter) {
                    super(1, presenter);
                }

                @Override
                public final String h() {
                    return "onItemSelected";
                }

                @Override
                public final c i() {
                    return o_2.a(NavigationPresenter.class);
                }

                @Override
                public final String j() {
                    return "onItemSelected(Lru/vellanix/wifirelite/widget/bottomnavigation/NavigationItem;)V";
                }
            }
            bottomNavigationView.setItemSelectionListener(new OnItemSelectedReference(this));
            // The listener is set before the items and selection, so these calls may already reach
            // it.
            bottomNavigationView.setItems(ITEMS);
            // The selection remembered from onScreenChanged is restored when a view is attached
            // after the screen changed.
            NavigationItem item = this.selectedItem;
            if (item != null) {
                bottomNavigationView.selectItem(item.id, false);
            }
        }
    }

    public NavigationPresenter(Router router) {
        this.router = router;
    }
}
