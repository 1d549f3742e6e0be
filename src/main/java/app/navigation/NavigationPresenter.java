/*
 * Keeps a bottom navigation bar in step with the router for three tabs: player, channels and info.
 * Screen changes reported through ScreenSwitcher.Listener update selectedItem and highlight the
 * matching tab. Tab taps reach the router through a function reference. selectedItem is stored
 * even when no bar is attached, so attach can restore the highlight on a new bar. Attaching
 * another bar or null removes the listener from the previous one.
 */
package app.navigation;

import app.navigation2.Router;
import app.navigation2.Screen;
import app.navigation2.ScreenSwitcher;
import app.ui.view.navigation.NavigationItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import ru.vellanix.wifirelite.R;
import ru.vellanix.wifirelite.widget.bottomnavigation.BottomNavigationView;

public final class NavigationPresenter
implements ScreenSwitcher.Listener {
    /**
     * The ids 0, 1 and 2 are the values selectItem receives to highlight each tab.
     */
    public static final NavigationItem PLAYER = new NavigationItem(0, R.drawable.ic_player, R.string.bottom_navigation_player);
    public static final NavigationItem CHANNELS = new NavigationItem(1, R.drawable.ic_channels, R.string.bottom_navigation_channels);
    public static final NavigationItem INFO = new NavigationItem(2, R.drawable.ic_info, R.string.bottom_navigation_info);
    public static final NavigationItem[] ITEMS = new NavigationItem[]{PLAYER, CHANNELS, INFO};
    public NavigationItem selectedItem;
    public BottomNavigationView navigationView;
    public final Router router;

    @Override
    public void onScreenChanged(Screen screen) {
        int ordinal = screen.getType().ordinal();
        // Screen type ordinal 0 maps to PLAYER, 1 to CHANNELS and 2 to INFO. Any other type gives
        // null, which clears selectedItem and leaves the bar's highlight as it was.
        NavigationItem item = ordinal != 0 ? (ordinal != 1 ? (ordinal != 2 ? null : INFO) : CHANNELS) : PLAYER;
        this.selectedItem = item;
        BottomNavigationView view;
        if (item != null && (view = this.navigationView) != null) {
            view.selectItem(item.id, false);
        }
    }

    public final void attach(BottomNavigationView bottomNavigationView) {
        BottomNavigationView previousView = this.navigationView;
        if (previousView != null) {
            // The replaced bar loses its listener, so its taps can no longer drive the router.
            previousView.setItemSelectionListener(null);
        }
        this.navigationView = bottomNavigationView;
        if (bottomNavigationView != null) {
            // function reference to onItemSelected, opens the screen of the selected tab
            final class OnItemSelectedReference extends FunctionReference implements Function1 {
                @Override
                public Object invoke(Object o1) {
                    NavigationItem item = (NavigationItem) o1;
                    NavigationPresenter presenter = (NavigationPresenter) this.receiver;
                    if (Intrinsics.areEqual(item, PLAYER)) {
                        // The player tab calls showChannel with null rather than with a specific
                        // channel.
                        presenter.router.showChannel(null);
                    } else if (Intrinsics.areEqual(item, CHANNELS)) {
                        presenter.router.showChannels();
                    } else {
                        if (!Intrinsics.areEqual(item, INFO)) {
                            // Any item other than the three known tabs throws AssertionError.
                            throw new AssertionError();
                        }
                        presenter.router.showInfo();
                    }
                    return Unit.INSTANCE;
                }

                public OnItemSelectedReference(NavigationPresenter presenter) {
                    super(1, presenter);
                }

                @Override
                public final String getName() {
                    return "onItemSelected";
                }

                @Override
                public final KDeclarationContainer getOwner() {
                    return Reflection.getOrCreateKotlinClass(NavigationPresenter.class);
                }

                @Override
                public final String getSignature() {
                    return "onItemSelected(Lru/vellanix/wifirelite/widget/bottomnavigation/NavigationItem;)V";
                }
            }
            bottomNavigationView.setItemSelectionListener(new OnItemSelectedReference(this));
            bottomNavigationView.setItems(ITEMS);
            // Restores the tab recorded by the last onScreenChanged, so a bar attached after
            // navigation already highlights the current screen.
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
