/*
 * Checks InstreamAd loading against an AdStandIn server; the value its start returns is published
 * as a system property before each test and cleared after. Each test builds an InstreamAd, may
 * preset its duration or midpoint offsets, and hands it to load. load attaches a recording
 * listener, calls load and pumps the main looper until the first load outcome lands in events. The
 * assertions then read the recorded ad request, the event list and the fields InstreamAd filled
 * in: the parsed sections and the midpoints worked out from the midroll creatives.
 */
package ad.tracking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.instream.InstreamAd;
import okhttp3.HttpUrl;
import stubs.ads.AdStandIn;

/** InstreamAd.load: the request to the ad server and the listener's answer on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstreamAdLoadTest {
    private final AdStandIn server = new AdStandIn();
    /**
     * Copy-on-write, so listener callbacks can append while the test thread reads the list through
     * isEmpty or toString.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Set before any InstreamAd exists, since each test constructs its ad only after setUp.
        System.setProperty(AdStandIn.PROPERTY, server.start());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(AdStandIn.PROPERTY);
        server.shutdown();
    }

    /**
     * Only the three load outcomes are recorded; the playback callbacks stay empty because no test
     * here plays the ad.
     */
    private InstreamAd load(InstreamAd ad) throws InterruptedException {
        ad.setListener(new InstreamAd.InstreamAdListener() {
            public void onAdReady(InstreamAd ad) { events.add("ready"); }
            public void onAdLoadError(String info, InstreamAd ad) { events.add("error:" + info); }
            public void onNoAd(String info, InstreamAd ad) { events.add("noAd"); }
            public void onAdStart(InstreamAd ad, InstreamAd.AdOptions options) { }
            public void onAdEnd(InstreamAd ad, InstreamAd.AdOptions options) { }
            public void onAdError(String data, InstreamAd ad) { }
            public void onAdProgress(float position, float duration, InstreamAd ad) { }
            public void onAdPause(InstreamAd ad, InstreamAd.AdOptions options) { }
            public void onAdResume(InstreamAd ad, InstreamAd.AdOptions options) { }
            public void onComplete(String section, InstreamAd ad) { }
        });
        ad.load();
        // Waits up to 500 rounds of 10 ms real time, about 5 s. Each round idles the main looper
        // so callbacks posted there run. The loop stops at the first event, so the one-entry
        // expectations below see no later ones.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ad;
    }

    @Test
    public void loadRequestsTheSlotAndReportsTheReadyAd() throws Exception {
        InstreamAd ad = load(new InstreamAd(674533, RuntimeEnvironment.getApplication()));
        assertEquals("[ready]", events.toString());
        // The first recorded ad request; the slot id given to the constructor becomes the path
        // segment.
        HttpUrl url = server.adRequests().get(0).getRequestUrl();
        assertEquals("/mobile/674533/", url.encodedPath());
        assertEquals("instreamads", url.queryParameter("formats"));
        assertEquals("5.5.7", url.queryParameter("adman_ver"));
        assertEquals(1, ad.player.adData.sections.get("preroll").size());
    }

    @Test
    public void noAdIsALoadError() throws Exception {
        // With noAd set, the expected outcome is onAdLoadError with the text "no ad", not onNoAd.
        server.noAd(true);
        load(new InstreamAd(674533, RuntimeEnvironment.getApplication()));
        assertEquals("[error:no ad]", events.toString());
    }

    @Test
    public void midpointsComeFromTheMidrollCreatives() throws Exception {
        String base = server.base();
        // Three midroll creatives: m1 is placed by percentage (pointP), m2 and m3 by absolute
        // seconds (point).
        server.answer("/mobile/7/", "{\"version\": \"2.0\", \"instreamads\": {\"sections\": {\"midroll\": ["
                + "{\"id\": \"m1\", \"duration\": 5, \"pointP\": 25, \"mediafiles\": [{\"src\": \"" + base + "media/ad.mp4\", \"width\": 160, \"height\": 90}]},"
                + "{\"id\": \"m2\", \"duration\": 5, \"point\": 300, \"mediafiles\": [{\"src\": \"" + base + "media/ad.mp4\", \"width\": 160, \"height\": 90}]},"
                + "{\"id\": \"m3\", \"duration\": 5, \"point\": 900, \"mediafiles\": [{\"src\": \"" + base + "media/ad.mp4\", \"width\": 160, \"height\": 90}]}]}}}");
        InstreamAd ad = new InstreamAd(7, RuntimeEnvironment.getApplication());
        // Duration is set before load because pointP is resolved against it: 25 percent of 600
        // gives the expected 150.
        ad.duration = 600;
        load(ad);
        assertArrayEquals(new float[]{150.0f, 300.0f}, ad.midpoints, 0.0f); // 900 is past the end: the middle
    }

    @Test
    public void offsetsLeftAfterTheCreativesGoToTheMidrollSegments() throws Exception {
        String base = server.base();
        // No entry here carries point or pointP, so the midpoints can only come from the preset
        // offsets.
        server.answer("/mobile/7/", "{\"version\": \"2.0\", \"instreamads\": {\"sections\": {\"midroll\": ["
                + "{\"id\": \"s1\", \"type\": \"statistics\"},"
                + "{\"id\": \"m1\", \"duration\": 5, \"mediafiles\": [{\"src\": \"" + base + "media/ad.mp4\", \"width\": 160, \"height\": 90}]},"
                + "{\"type\": \"additionalData\", \"id\": 2, \"isMidrollPoint\": true, \"url\": \"" + base + "extra/m\"}]}}}");
        InstreamAd ad = new InstreamAd(7, RuntimeEnvironment.getApplication());
        ad.duration = 600;
        // The offsets are given in descending order while the expected midpoints are ascending, so
        // the result is sorted rather than kept in input order.
        ad.midpointOffsets = new float[]{200.0f, 100.0f};
        load(ad);
        assertArrayEquals(new float[]{100.0f, 200.0f}, ad.midpoints, 0.0f); // the statistics entry shares 100 with m1
    }
}
