/*
 * Runs MainActivity end to end, with an ApiStandIn serving app data and an AdStandIn serving ads.
 * Both servers start once for the class and are shared by all tests. launch feeds the user's
 * advert settings with the first-launch flag each test chooses, builds the activity and returns
 * the PlayerFragment. runUntil advances the main looper until a condition holds. Because the
 * servers outlive each test, request counts are compared with the count taken before launch.
 */
package app.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.vellanix.wifirelite.R;
import ru.vellanix.wifirelite.screens.main.MainActivity;
import ru.vellanix.wifirelite.screens.player.PlayerFragment;

import stubs.ads.AdStandIn;
import stubs.api.ApiStandIn;

/** The preroll from the app's start through the Player tab, against the API and ad server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PrerollPlayerTabTest {
    /**
     * Static because the servers run for the whole class; per-test state on them, such as noAd, is
     * reset in close.
     */
    private static final ApiStandIn api = new ApiStandIn();
    private static final AdStandIn ads = new AdStandIn();
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startServers() throws Exception {
        System.setProperty("wifirelite.api.baseUrl", api.start());
        System.setProperty(AdStandIn.PROPERTY, ads.start());
    }

    @AfterClass
    public static void stopServers() throws Exception {
        System.clearProperty("wifirelite.api.baseUrl");
        System.clearProperty(AdStandIn.PROPERTY);
        api.shutdown();
        ads.shutdown();
    }

    @After
    public void close() {
        ads.noAd(false);
        // Tears the activity down in lifecycle order so the next test starts a new one.
        controller.pause().stop().destroy();
    }

    private PlayerFragment launch(boolean firstLaunchAd) {
        // repeatAfterTimes 1000, a 60 s minimum and a one-day maximum wait keep the count and wait
        // rules from firing during a test. Only firstLaunchAd then decides whether an ad is due.
        api.userData("advertParams", JsonParser.parseString("{\"advertUrl\": null, \"advertUrls\": [],"
                + " \"firstLaunchAd\": " + firstLaunchAd + ", \"repeatAfterTimes\": 1000, \"adBlockLenghtInSeconds\": 0,"
                + " \"minimumWatchTimeInSeconds\": 60, \"maximumWaitPeriodInSeconds\": 86400,"
                + " \"contentType\": {\"live\": true, \"pvr\": true, \"vod\": false, \"trailer\": false}}"));
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        return (PlayerFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder);
    }

    private static void runUntil(BooleanSupplier done) {
        // At most 600 rounds of 50 ms on the looper clock, 30 s of app time, each with a 5 ms real
        // sleep for server and network threads.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // runUntil declares no checked exception, so an interrupt fails the test as an
                // assertion.
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean contentPlaying(PlayerFragment player) {
        // Content counts as playing only when the player view is visible, no view tagged ad_view
        // is left in the container, and play/pause is activated.
        return player.playerView.getVisibility() == View.VISIBLE && player.playerContainer.findViewWithTag("ad_view") == null
                && player.playerControls.playPauseButton.isActivated();
    }

    @Test
    public void aDueAdPlaysBeforeTheChannelWithItsCountdownAndSkipPlaysTheChannel() {
        int before = ads.adRequests().size();
        PlayerFragment player = launch(true);
        Button skip = player.playerControls.findViewById(R.id.skip_button);
        // Waits for the start pixel and the visible skip button together.
        runUntil(() -> ads.pixels().contains("start") && skip.getVisibility() == View.VISIBLE);
        assertEquals(before + 1, ads.adRequests().size());
        // The app requests the same slot number the ad tests use.
        assertEquals("/mobile/674533/", ads.adRequests().get(before).getRequestUrl().encodedPath());
        assertTrue(player.playerContainer.findViewWithTag("ad_view") != null);
        // During the countdown the skip button shows but is disabled, the title carries the ad
        // label, and the content behind the ad is dimmed to half opacity.
        assertFalse(skip.isEnabled());
        assertTrue(player.playerControls.titleView.getText().toString().startsWith("Реклама"));
        assertEquals(0.5f, player.contentView.getAlpha(), 0.0f);
        assertEquals(AdStandIn.CTA_TEXT, ((Button) player.playerControls.findViewById(R.id.action_button)).getText().toString());

        runUntil(skip::isEnabled);
        skip.performClick();
        // Skipping removes the ad view and plays the channel, with the content back at full
        // opacity.
        runUntil(() -> contentPlaying(player));
        assertTrue(ads.pixels().contains("skip"));
        assertEquals(1.0f, player.contentView.getAlpha(), 0.0f);
        // After the ad, a new title from the presenter shows at once.
        player.showTitle("Новости 24");
        assertEquals("Новости 24", player.playerControls.titleView.getText().toString());
    }

    @Test
    public void noAdPlaysTheChannelAtOnce() {
        ads.noAd(true);
        int before = ads.adRequests().size();
        PlayerFragment player = launch(true);
        runUntil(() -> contentPlaying(player));
        // With no ad on offer, one request is still made and content plays without an ad view.
        assertEquals(before + 1, ads.adRequests().size());
    }

    @Test
    public void noAdIsRequestedWhenNoneIsDue() {
        int before = ads.adRequests().size();
        PlayerFragment player = launch(false);
        runUntil(() -> contentPlaying(player));
        // No request at all when no ad is due.
        assertEquals(before, ads.adRequests().size());
    }
}
