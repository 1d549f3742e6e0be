/*
 * Drives a preroll through AdPlaybackController against an AdStandIn server. setUp registers a
 * listener that turns each callback into a short string in events, marks the controller as being
 * in the foreground, loads, and waits until playback has started. Every test therefore begins with
 * the ad already running. await advances the main looper clock in steps while background work gets
 * short real sleeps. The tests check both the order of events and the tracking pixels the server
 * records by name.
 */
package ad.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.my.target.common.MyTargetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ads.playback.AdPlaybackController;
import stubs.ads.AdStandIn;

/** A preroll played through AdPlaybackController: start, skip countdown, skip, click, end, pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrerollPlaybackTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AdStandIn server = new AdStandIn();
    /**
     * Copy-on-write because controller callbacks may append while await reads the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private AdPlaybackController controller;

    @Before
    public void setUp() throws Exception {
        System.setProperty(AdStandIn.PROPERTY, server.start());
        controller = new AdPlaybackController(app, 674533);
        controller.setListener(new AdPlaybackController.AdEventListener() {
            public void onReady() { events.add("ready"); }
            public void onError(Throwable error) { events.add("error:" + error.getMessage()); }
            // onFinished releases the controller itself; tearDown releases again to cover tests
            // that end before the ad finishes.
            public void onFinished() { events.add("finished"); controller.release(); } // as the player screen does
            // A null state stands for the end of the ad, any other state for its start.
            public void onStateChanged(AdPlaybackController.AdState state) { events.add(state == null ? "ended" : "started"); }
            public void onCanceled() { events.add("canceled"); }
            public void onSkippableChanged(AdPlaybackController.AdState state) { events.add("skippable"); }
        });
        // Set before load; the tests count on playback starting with no further call.
        controller.setInForeground(true);
        controller.load();
        await(() -> events.contains("started"));
    }

    @After
    public void tearDown() throws Exception {
        controller.release();
        System.clearProperty(AdStandIn.PROPERTY);
        server.shutdown();
    }

    /** Runs the main looper (and with it the fake clock) until done, up to 30 s of ad time. */
    private void await(BooleanSupplier done) throws InterruptedException {
        // The 5 ms real sleep gives network threads time between looper steps. The assertion
        // message lists the events seen, so a timeout shows how far playback got.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(events.toString(), done.getAsBoolean());
    }

    private void awaitPixel(String name) throws InterruptedException {
        await(() -> server.pixels().contains(name));
    }

    @Test
    public void skipAfterTheDelayEndsTheAdWithItsPixels() throws Exception {
        AdPlaybackController.AdState state = controller.getCurrentAd();
        assertEquals(AdStandIn.CTA_TEXT, state.getAdInfo().label);
        assertNotNull(controller.createPlayerView().getView());
        // Not skippable right after the start; it becomes skippable only when the countdown ends,
        // which onSkippableChanged reports.
        assertFalse(state.isSkippable());
        awaitPixel("start");
        await(() -> events.contains("skippable"));
        assertTrue(state.isSkippable());
        // By the time skipping is allowed, the first-quartile pixel has already been sent.
        assertTrue(server.pixels().contains("q1"));
        controller.skip();
        awaitPixel("skip");
        // Skip gives the same ended and finished events as an ad that plays to its end.
        assertEquals("[ready, started, skippable, ended, finished]", events.toString());
    }

    @Test
    public void actionButtonSendsTheClickAndOpensTheLinkInTheInAppBrowser() throws Exception {
        controller.handleClick();
        awaitPixel("click");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MyTargetActivity.class.getName(), intent.getComponent().getClassName());
        // The in-app browser receives its URL through a static engine on MyTargetActivity,
        // expected to point at the server's click path.
        assertEquals(server.base() + "click", ((WebHost.BrowserController) MyTargetActivity.pendingEngine).url);
    }

    @Test
    public void theAdPlayedToItsEndFinishes() throws Exception {
        await(() -> events.contains("finished"));
        assertEquals("[ready, started, skippable, ended, finished]", events.toString());
        awaitPixel("complete");
        // At the natural end, complete follows the impression, start, first-quartile and midpoint
        // pixels.
        assertTrue(server.pixels().containsAll(java.util.Arrays.asList("impression", "start", "q1", "mid")));
    }
}
