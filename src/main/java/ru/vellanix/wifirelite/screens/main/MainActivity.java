/*
 * Runs the main screen, which is a fragment container driven by a ScreenSwitcher plus a bottom
 * navigation bar. A NavigationPresenter is registered as a switcher listener, and that is how the
 * bar follows every screen change. On a fresh start onCreate places the fragment for the
 * switcher's current screen, tells each listener about it and then hands the launch intent to the
 * switcher. After recreation it only tells listeners which Screen owns the fragment the
 * FragmentManager restored. onChanged hides or shows the bar and the system bars, and the app
 * component is built lazily on the first getAppComponent call.
 */
package ru.vellanix.wifirelite.screens.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.fragment.RetainedFragmentHolder;
import app.di.AppComponent;
import app.di.DaggerAppComponent;
import app.di.RootComponent;
import app.navigation2.Screen;
import app.navigation2.ScreenSwitcher;
import app.navigation.NavigationPresenter;
import app.di.orientation.OrientationCallback;
import app.shared.core.ui.systemui.SystemUiController;
import app.ui.SystemBars;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.vellanix.wifirelite.R;
import ru.vellanix.wifirelite.screens.apprate.AppRateHelper;
import ru.vellanix.wifirelite.screens.apprate.AppRateLauncher;
import ru.vellanix.wifirelite.widget.bottomnavigation.BottomNavigationView;

public final class MainActivity extends AppCompatActivity implements AppComponent.Provider, OrientationCallback {
    /**
     * Nothing is built until getAppComponent first calls getValue, which then runs
     * MainComponentProvider once and keeps its result.
     */
    public final Lazy componentLazy = LazyKt.lazy(new MainComponentProvider());

    public ScreenSwitcher fragmentNavigator;

    public NavigationPresenter bottomNavigationBinder;
    public BottomNavigationView bottomNavigation;

    public SystemUiController systemUiController;

    /**
     * Needs onCreate to have finished, because systemUiController is assigned at the end of it.
     */
    @Override
    public void onChanged(boolean fullscreen) {
        SystemBars.setCutoutFullscreen(this, fullscreen);
        bottomNavigation.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        SystemUiController controller = systemUiController;
        // The controller remembers the last state it applied, so a repeated call with the same
        // value leaves the decor view flags untouched.
        if (fullscreen != controller.fullscreen) {
            controller.fullscreen = fullscreen;
            if (fullscreen) {
                // Hide the system bars (immersive mode)
                View decorView = controller.decorView;
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0xa07);
            } else {
                // Show the system bars again, keeping the layout under the status bar
                View decorView = controller.decorView;
                // LAYOUT_FULLSCREEN is set again while the hiding mask is cleared, so content
                // keeps extending under the status bar once the bars reappear.
                decorView.setSystemUiVisibility((decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) & ~0xa07);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SystemBars.drawSystemBarBackgrounds(this);
        SystemBars.layoutUnderStatusBar(this);
        SystemBars.setCutoutFullscreen(this, false);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // This first getAppComponent call is what creates the lazy component.
        fragmentNavigator = this.getAppComponent().screenSwitcher();

        bottomNavigation = findViewById(R.id.bottom_navigation);

        NavigationPresenter bottomNavigationBinder = new NavigationPresenter(getAppComponent().router());
        bottomNavigationBinder.attach(bottomNavigation);

        // The presenter is registered before the initial screen is dispatched below, so the bar is
        // already in step with the first screen shown.
        fragmentNavigator.listeners.add(bottomNavigationBinder);
        this.bottomNavigationBinder = bottomNavigationBinder;

        // A null bundle means a fresh start, and the screen's fragment must be created and
        // committed here. Otherwise the FragmentManager has already restored the fragment, and
        // only the listeners need refreshing.
        if (savedInstanceState == null) {
            Screen screen = fragmentNavigator.screen;
            FragmentManager fm = fragmentNavigator.activity.getSupportFragmentManager();
            // The fragment is created through the manager's FragmentFactory with no arguments.
            Fragment f = fragmentNavigator.createFragment(fm.getFragmentFactory(), screen.getFragmentClass(), null);
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(fragmentNavigator.containerId, f);
            ft.commit();
            for (ScreenSwitcher.Listener listener : fragmentNavigator.listeners) {
                listener.onScreenChanged(screen);
            }
            // The launch intent is handed to the switcher only on a fresh start, so a recreated
            // activity does not handle it a second time.
            fragmentNavigator.handleIntent(fragmentNavigator.activity.getIntent());
        } else {
            Fragment fragment = fragmentNavigator.activity.getSupportFragmentManager().findFragmentById(fragmentNavigator.containerId);
            if (fragment != null) {
                Class<? extends Fragment> cls = fragment.getClass();
                Screen restored = null;
                // The restored fragment's class is matched against each Screen, and the first
                // match wins. If nothing matches, no listener is told and the bar keeps its
                // default state.
                for (Screen screen : Screen.values()) {
                    if (Intrinsics.areEqual(screen.getFragmentClass(), cls)) {
                        restored = screen;
                        break;
                    }
                }
                if (restored != null) {
                    for (ScreenSwitcher.Listener listener : fragmentNavigator.listeners) {
                        listener.onScreenChanged(restored);
                    }
                }
            }
        }

        systemUiController = new SystemUiController(getWindow().getDecorView());

        AppRateHelper appRateHelper = getAppComponent().appRateHelper();
        AppRateLauncher.launch(this, appRateHelper);
    }

    @Override
    public void onDestroy() {
        // Unregistering and detaching the presenter stops the switcher's listener list and the
        // presenter from holding on to this activity's view.
        fragmentNavigator.listeners.remove(bottomNavigationBinder);
        bottomNavigationBinder.attach(null);

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only non-null intents are forwarded to the switcher.
        if (intent != null) {
            fragmentNavigator.handleIntent(intent);
        }
    }

    @Override
    public AppComponent getAppComponent() {
        return (AppComponent) componentLazy.getValue();
    }

    /**
     * Builds this activity's AppComponent from the root component's sub component, which is cast
     * to its generated implementation so that create can take a RetainedFragmentHolder tied to
     * this activity.
     */
    private final class MainComponentProvider extends Lambda<AppComponent> implements Function0<AppComponent> {
        MainComponentProvider() {
            super(0);
        }

        @Override
        public AppComponent invoke() {
            AppComponent.SubComponent subComponent = RootComponent.of(MainActivity.this).subComponent();
            RetainedFragmentHolder holder = new RetainedFragmentHolder(MainActivity.this);
            DaggerAppComponent.SubComponentImpl subComponentImpl = (DaggerAppComponent.SubComponentImpl) subComponent;
            return subComponentImpl.create(holder);
        }
    }
}
