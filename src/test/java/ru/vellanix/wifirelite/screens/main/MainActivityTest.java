/*
 * Starts MainActivity in Robolectric against ApiStandIn. It checks the Application's start-up
 * work, the three-tab bottom bar, tab switching through the router, the tab kept across
 * recreation, channel deep links and the fullscreen toggle. Tab taps and deep links only start an
 * intent, which deliverNextIntent passes back to the same activity through the controller that
 * launch stored. assertScreen then checks the fragment in the placeholder together with which tab
 * is selected.
 */
package ru.vellanix.wifirelite.screens.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.playback.PlayerParameters;
import app.cache.rx.subscribe.UncaughtErrorReporter;

import com.facebook.drawee.backends.pipeline.Fresco;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.ClassRule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.vellanix.wifirelite.R;
import ru.vellanix.wifirelite.screens.channels.ChannelsFragment;
import ru.vellanix.wifirelite.screens.info.InfoFragment;
import ru.vellanix.wifirelite.screens.player.PlayerFragment;

import stubs.api.ApiStandIn;
import stubs.metrica.ShadowYandexMetrica;

/** The start: the Application, the main screen with its tabs, tab switching, deep links, fullscreen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final ApiStandIn api = new ApiStandIn();
    private ActivityController<MainActivity> controller;

    /** Before the Application starts: it reads the API base URL once, while it starts. */
    @ClassRule
    public static final ExternalResource server = api.forApp();

    @Test
    public void applicationStartInitialisesLibrariesAndCountsTheStart() {
        Context app = RuntimeEnvironment.getApplication();
        // The Application must have installed its reporter as RxJava's global error handler,
        // initialised Fresco and activated the metrics shadow.
        assertTrue(RxJavaPlugins.getErrorHandler() instanceof UncaughtErrorReporter);
        assertTrue(Fresco.hasBeenInitialized());
        assertTrue(ShadowYandexMetrica.activated);
        assertTrue(ShadowYandexMetrica.eventNames().contains("Запуск приложения"));
        // The package name plus "_preferences" is the default SharedPreferences file. The start
        // count is 1 because Robolectric builds a fresh Application for each test.
        assertEquals(1L, app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getLong("WifireStatistics.app_start_count", 0));
    }

    @Test
    public void showsThreeTabsWithThePlayerFirst() {
        MainActivity activity = launch(null);
        ViewGroup tabs = tabs(activity);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Плеер", label(tabs, 0));
        assertEquals("Каналы", label(tabs, 1));
        assertEquals("Инфо", label(tabs, 2));
        // Right after launch, the player fragment is shown and tab 0 is selected.
        assertScreen(activity, PlayerFragment.class, 0);
    }

    @Test
    public void tabTapsSwitchScreensThroughTheRouter() {
        MainActivity activity = launch(null);
        // The tap alone changes nothing; the screen and the selected tab change once the router's
        // intent is delivered.
        tabs(activity).getChildAt(1).performClick();
        deliverNextIntent(activity);
        assertScreen(activity, ChannelsFragment.class, 1);

        tabs(activity).getChildAt(2).performClick();
        deliverNextIntent(activity);
        assertScreen(activity, InfoFragment.class, 2);
    }

    @Test
    public void recreationKeepsTheSelectedTab() {
        launch(null);
        Class<?>[] screens = {PlayerFragment.class, ChannelsFragment.class, InfoFragment.class};
        // Tab 0 is already selected after launch, so only tabs 1 and 2 are tapped before
        // recreating.
        for (int tab = 0; tab < screens.length; tab++) {
            if (tab > 0) {
                tabs(controller.get()).getChildAt(tab).performClick();
                deliverNextIntent(controller.get());
            }
            // recreate destroys the activity and rebuilds it from its saved state; the idle lets
            // the restored fragment attach before the check.
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            assertScreen(controller.get(), screens[tab], tab);
        }
    }

    @Test
    public void deepLinkOpensThePlayerOnThatChannel() {
        // The link names channel 42; launch puts it into an ACTION_VIEW intent.
        MainActivity activity = launch(Uri.parse("wifirelite://channel/42"));
        // The activity answers the link by starting an intent with the ScreenSwitcher.FRAGMENT
        // action, and that intent is handed back to it.
        Intent next = deliverNextIntent(activity);
        assertEquals("ScreenSwitcher.FRAGMENT", next.getAction());
        Fragment player = assertScreen(activity, PlayerFragment.class, 0);
        PlayerParameters parameters = player.requireArguments().getParcelable("parameters");
        assertEquals(Long.valueOf(42), parameters.channelId);
    }

    @Test
    public void deepLinkWithABadIdDoesNothing() {
        MainActivity activity = launch(Uri.parse("wifirelite://channel/abc"));
        // A non-numeric id starts no intent, so the screen stays as it was launched.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertScreen(activity, PlayerFragment.class, 0);
    }

    @Test
    public void fullscreenHidesTheBottomBarAndTheSystemBars() {
        MainActivity activity = launch(null);
        View decor = activity.getWindow().getDecorView();
        // onChanged is called directly, with true here and with false below.
        activity.onChanged(true);
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_navigation).getVisibility());
        // Masking with 0xa07 requires every one of those flag bits to be set.
        assertEquals(0xa07, decor.getSystemUiVisibility() & 0xa07);

        activity.onChanged(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation).getVisibility());
        // Leaving fullscreen clears all the masked bits but keeps
        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, so the layout still extends under the status bar.
        assertEquals(0, decor.getSystemUiVisibility() & 0xa07);
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private MainActivity launch(Uri deepLink) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (deepLink != null) {
            // Without a deep link, the intent carries only the component.
            intent.setAction(Intent.ACTION_VIEW).setData(deepLink);
        }
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The idle runs work that was posted during setup, such as handling the deep link.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The router restarts MainActivity (singleTop): hand the started intent to onNewIntent. */
    private Intent deliverNextIntent(MainActivity activity) {
        // Each call takes the next started intent, so every tap needs its own delivery.
        Intent next = shadowOf(activity).getNextStartedActivity();
        controller.newIntent(next);
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    private static ViewGroup tabs(MainActivity activity) {
        // The bottom bar's first child holds one child per tab.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildAt(0);
    }

    private static String label(ViewGroup tabs, int index) {
        return ((TextView) tabs.getChildAt(index).findViewById(R.id.text)).getText().toString();
    }

    /**
     * Requires the given fragment class in the placeholder and exactly one selected tab, the given
     * one; the "tab i" message names a tab that disagrees.
     */
    private static Fragment assertScreen(MainActivity activity, Class<?> fragmentClass, int selectedTab) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder);
        assertEquals(fragmentClass, fragment.getClass());
        ViewGroup tabs = tabs(activity);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            assertEquals("tab " + i, i == selectedTab, tabs.getChildAt(i).isSelected());
        }
        return fragment;
    }
}
