package ad.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import ads.model.data.VideoData;
import okhttp3.mockwebserver.RecordedRequest;
import stubs.ads.AdStandIn;

/** The parser's rules, through AdLoader.fetchAd against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdResponseParserTest {
    private final AdStandIn server = new AdStandIn();
    private String base;

    @Before
    public void setUp() throws Exception {
        // start() gives the address that goes into the property; base is kept so expected URLs and
        // staged VAST bodies point back at this same server.
        System.setProperty(AdStandIn.PROPERTY, server.start());
        base = server.base();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(AdStandIn.PROPERTY);
        server.shutdown();
    }

    /**
     * The anonymous AdLoader subclass uses an empty SlotConfig and AdCore(1, "instreamads") and
     * fetches with the Robolectric application. A null result means fetchAd gave no config, while
     * an empty list means a config without creatives; the error test relies on this difference.
     */
    private List<AdCreative> preroll() {
        AdLoader<AdConfig> loader = new AdLoader<AdConfig>(new AdLoader.SlotConfig<AdConfig>() {
        }, new AdCore(1, "instreamads")) {
        };
        AdConfig config = loader.fetchAd(RuntimeEnvironment.getApplication());
        return config == null ? null : config.sections.get("preroll").getEntries();
    }

    /**
     * One inline creative: skip offset 2s, duration 6.5s, start and firstQuartile trackers, and
     * two mp4 files 720 and 90 pixels tall. With a limit of 360 the 90-pixel file is the one
     * expected.
     */
    private String inline() {
        return "<?xml version=\"1.0\"?><VAST version=\"3.0\"><Ad><InLine>"
                + "<Impression>" + base + "s/vimp</Impression>"
                + "<Creatives><Creative><Linear skipoffset=\"00:00:02\"><Duration>00:00:06.500</Duration>"
                + "<TrackingEvents><Tracking event=\"start\">" + base + "s/vstart</Tracking>"
                + "<Tracking event=\"firstQuartile\">" + base + "s/vq1</Tracking></TrackingEvents>"
                + "<VideoClicks><ClickThrough>" + base + "click</ClickThrough></VideoClicks>"
                + "<MediaFiles><MediaFile type=\"video/mp4\" width=\"1280\" height=\"720\">" + base + "media/hd.mp4</MediaFile>"
                + "<MediaFile type=\"video/mp4\" width=\"160\" height=\"90\">" + base + "media/ad.mp4</MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    /**
     * Each wrapper carries its own impression pixel and points at base plus next, so a chain is
     * built by naming the following path.
     */
    private String wrapper(String next) {
        return "<VAST version=\"3.0\"><Ad><Wrapper><Impression>" + base + "s/wimp</Impression>"
                + "<VASTAdTagURI>" + base + next + "</VASTAdTagURI></Wrapper></Ad></VAST>";
    }

    @Test
    public void jsonCreativeKeepsItsPlaybackValues() {
        AdCreative creative = preroll().get(0);
        assertEquals(6.0f, creative.duration, 0.0f);
        assertEquals(3.0f, creative.allowCloseDelay, 0.0f);
        assertEquals(AdStandIn.CTA_TEXT, creative.ctaText);
        assertEquals(base + "click", creative.trackingLink);
        assertEquals(base + "media/ad.mp4", creative.video.url);
        assertEquals(1, creative.tracker.statsFor("closedByUser").size());
    }

    @Test
    public void vastInlineGivesACreativeWithTheQualityChosenAndItsPixels() {
        server.answer("/mobile/1/", inline());
        AdCreative creative = preroll().get(0);
        assertEquals(6.5f, creative.duration, 0.001f);
        assertEquals(2.0f, creative.allowCloseDelay, 0.0f);
        assertEquals(base + "media/ad.mp4", creative.video.url); // 720p is above the quality of 360
        assertEquals(base + "click", creative.trackingLink);
        assertEquals(base + "s/vimp", creative.tracker.statsFor("impression").get(0).url);
        assertEquals(base + "s/vstart", creative.tracker.statsFor("playbackStarted").get(0).url);
        assertEquals(25.0f, ((AdEvent) creative.tracker.statsFor("playheadReachedValue").get(0)).percent, 0.0f);
    }

    @Test
    public void vastAfterLeadingWhitespaceIsParsed() {
        server.answer("/mobile/1/", "\n  " + inline());
        assertEquals(base + "media/ad.mp4", preroll().get(0).video.url);
    }

    @Test
    public void vastWrappersAreFollowedFiveDeepWithTheirPixels() {
        // /mobile/1/ and /vast/1 to /vast/4 are five wrappers ending at the inline /vast/5, so six
        // impression pixels are gathered.
        server.answer("/mobile/1/", wrapper("vast/1"));
        for (int i = 1; i < 5; i++) {
            server.answer("/vast/" + i, wrapper("vast/" + (i + 1)));
        }
        server.answer("/vast/5", inline());
        AdCreative creative = preroll().get(0);
        assertEquals(6, creative.tracker.statsFor("impression").size()); // five wrappers and the inline

        // Adding a sixth wrapper goes past the depth allowed. The result is an empty list, and
        // /vast/6 is never requested.
        server.answer("/vast/5", wrapper("vast/6"));
        server.answer("/vast/6", inline());
        assertEquals(0, preroll().size());
        assertTrue(server.requests("/vast/6").isEmpty());
    }

    @Test
    public void fallbackIsRequestedOnlyWhenItsSegmentAddsNothing() {
        // Entry 2 names entry 1 in doOnEmptyResponseFromId, so /extra/b is fetched only if
        // /extra/a yields no creatives.
        server.answer("/mobile/1/", "{\"version\": \"2.0\", \"instreamads\": {\"sections\": {\"preroll\": ["
                + "{\"type\": \"additionalData\", \"id\": 1, \"url\": \"" + base + "extra/a\"},"
                + "{\"type\": \"additionalData\", \"id\": 2, \"doOnEmptyResponseFromId\": 1, \"url\": \"" + base + "extra/b\"}]}}}");
        server.answer("/extra/a", "{\"version\": \"2.0\", \"instreamads\": {\"sections\": {\"preroll\": []}}}");
        server.answer("/extra/b", inline());
        assertEquals(1, preroll().size());
        assertEquals(1, server.requests("/extra/b").size());

        // The request log keeps counting across calls, so the count of 1 shows /extra/b was
        // skipped once /extra/a gave a creative.
        server.answer("/extra/a", inline());
        assertEquals(1, preroll().size());
        assertEquals(1, server.requests("/extra/b").size());
    }

    @Test
    public void noAdAnswerAndServerErrorGiveNoConfig() {
        // A no-ad answer still yields a config with an empty preroll, but a 500 yields no config
        // at all.
        server.noAd(true);
        assertEquals(0, preroll().size());
        server.error(500);
        assertNull(preroll());
    }

    @Test
    public void pickQualityTakesTheTallestNotAboveTheLimitElseTheSmallestAbove() {
        List<VideoData> files = Arrays.asList(new VideoData("a", 1920, 1080), new VideoData("b", 640, 360),
                new VideoData("c", 1280, 720));
        // With limit 720 the heights 360 and 720 qualify and the tallest, c, wins; with limit 240
        // none qualifies, so the smallest above, b (360), is taken.
        assertEquals("c", VideoData.pickQuality(files, 720).url);
        assertEquals("b", VideoData.pickQuality(files, 240).url);
    }
}
