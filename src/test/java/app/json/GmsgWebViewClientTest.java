package app.json;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.api.AdError;
import app.api.AdEventApi.AdEventType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ads.model.VideoMessageData;
import ads.model.ViewabilityEventImpl;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GmsgWebViewClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SessionRegistry registry = new SessionRegistry(new SessionRegistry.Environment(null));
    private final GmsgWebViewClient client = new GmsgWebViewClient(new MessageRouter(registry));
    /**
     * Calls from every recorder go into this one list, so indexes reflect the order across all
     * three sessions.
     */
    private final List<List<Object>> calls = new ArrayList<>();

    /** Records each call as [method, args...]. */
    private <T> T recorder(Class<T> type) {
        // Every method returns null, so the recorders suit only callers that ignore return values.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            List<Object> call = new ArrayList<>();
            call.add(method.getName());
            // Proxies receive null args for no-argument methods, so such a call is recorded as
            // just its name.
            if (args != null) {
                call.addAll(Arrays.asList(args));
            }
            calls.add(call);
            return null;
        }));
    }

    private boolean send(String channel, String type, String data) {
        // The data JSON is URI-encoded so that its braces, quotes and commas survive as one query
        // parameter; it is omitted entirely when null.
        String url = "gmsg://afma/" + channel + "?type=" + type + "&sid=s1" + (data == null ? "" : "&data=" + Uri.encode(data));
        return client.shouldOverrideUrlLoading(null, url);
    }

    /**
     * Matches an exact priority and a substring of the message, among entries logged under the
     * given tag.
     */
    private static boolean logged(String tag, int priority, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.type == priority && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Before
    public void sessions() {
        // Runs before each test, so every test starts with fresh recorders registered under s1.
        registry.adsLoaderSessions.put("s1", recorder(AdsLoaderSession.class));
        registry.adsManagerSessions.put("s1", recorder(AdsManagerSession.class));
        registry.videoDisplays.put("s1", recorder(VideoDisplayWrapper.class));
    }

    @Test
    public void onlyGmsgUrlsAreTakenAndBadOnesAreDropped() {
        // A non-gmsg URL is left to the WebView; any gmsg URL is consumed and returns true even
        // when it is invalid.
        assertFalse(client.shouldOverrideUrlLoading(null, "https://imasdk.googleapis.com/page.html"));
        assertTrue(send("noSuchChannel", "log", null));
        assertTrue(logged("IMASDK", Log.WARN, "Invalid internal message"));
        assertTrue(send("logging", "log", "{not json"));
        assertTrue(logged("IMASDK", Log.ERROR, "An internal error occured parsing message"));
        assertTrue(send("contentTimeUpdate", "log", null));
        // A channel the client recognises but does not handle is logged as unknown.
        assertTrue(logged("IMASDK", Log.ERROR, "Unknown message channel: contentTimeUpdate"));
        registry.adsManagerSessions.clear();
        send("adsManager", "start", null);
        // Removing the manager sessions makes the same message fail its session lookup.
        assertTrue(logged("IMASDK", Log.ERROR, "manager message: start for invalid session id: s1"));
        // None of the bad messages reached a session.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void monitorRequestIsAnsweredWithViewability() {
        FrameLayout view = new FrameLayout(context);
        registry.monitorSessions.put("s1", new ViewabilityReporter("s1", registry, view));
        send("activityMonitor", "getViewability", "{\"monitorKey\":\"q1\",\"monitorValue\":\"e1\"}");
        // Before the web view reports initialized, outgoing messages wait in pendingMessages.
        JsMessage answer = registry.pendingMessages.get(0);
        assertEquals(MessageAction.viewability, answer.action);
        assertEquals("q1", ((ViewabilityEventImpl) answer.data).queryId);
        registry.closedSessionIds.add("s1");
        send("activityMonitor", "getViewability", "{\"monitorKey\":\"q2\",\"monitorValue\":\"e2\"}");
        // Once s1 is marked closed, a further viewability request queues nothing.
        assertEquals(1, registry.pendingMessages.size());
    }

    @Test
    public void loaderMessagesReachTheAdsLoader() {
        send("adsLoader", "adsLoaded", "{\"adsCuePoints\":[0,30.5]}");
        send("adsLoader", "adsLoaded", null);
        send("adsLoader", "error", "{\"errorCode\":1005,\"errorMessage\":\"No ads\",\"innerError\":\"VAST empty\"}");
        send("adsLoader", "streamInitialized", "{\"streamId\":\"st1\"}");
        // Cue points are parsed as floats and handed on with the session id.
        assertEquals(Arrays.asList("onAdsLoaded", "s1", null, Arrays.asList(0f, 30.5f), null), calls.get(0));
        // adsLoaded without data becomes a LOAD error instead of an onAdsLoaded call.
        assertEquals(Arrays.asList("onError", "s1", AdError.ErrorType.LOAD, AdError.ErrorCode.INTERNAL_ERROR,
                "adsLoaded message did not contain cue points."), calls.get(1));
        // The inner error is appended to the message after " Caused by: ".
        assertEquals(Arrays.asList("onErrorWithCode", "s1", AdError.ErrorType.LOAD, 1005, "No ads Caused by: VAST empty"), calls.get(2));
        assertEquals(Arrays.asList("onStreamInitialized", "s1", "st1", null), calls.get(3));
    }

    @Test
    public void managerMessagesBecomeAdEvents() {
        send("adsManager", "adProgress", "{\"currentTime\":5,\"duration\":30,\"adPosition\":1,\"totalAds\":2,\"adBreakDuration\":60}");
        send("adsManager", "cuepointsChanged", "{\"cuePoints\":[{\"start\":10,\"end\":40,\"played\":true}]}");
        send("adsManager", "adBreakReady", "{\"adBreakTime\":\"30\"}");
        send("adsManager", "skip", "{\"skipInfo\":\"user\"}");
        send("adsManager", "error", "{\"errorCode\":400,\"errorMessage\":\"Playback failed\"}");
        send("adsManager", "nativeAdInfo", "{\"adInfo\":{\"id\":\"a1\"}}");
        // nativeAdInfo and adsLoaded produce no session call; the first is stored on the registry
        // and the second is only logged.
        send("adsManager", "adsLoaded", null);
        assertTrue(send("adsManager", "log", null));

        // Index 1 holds the AdEvent, since index 0 is the method name; manager calls carry no
        // session id.
        AdEvent progress = (AdEvent) calls.get(0).get(1);
        assertEquals(AdEventType.AD_PROGRESS, progress.getType());
        assertEquals(5.0, progress.progress.currentTime, 0);
        CuePointData cuePoint = ((AdEvent) calls.get(1).get(1)).cuePoints.get(0);
        assertEquals(40.0, cuePoint.end, 0);
        assertTrue(cuePoint.played);
        assertEquals("30", ((AdEvent) calls.get(2).get(1)).adData.get("adBreakTime"));
        assertEquals("user", ((AdEvent) calls.get(3).get(1)).skipInfo);
        // A manager error is reported as a PLAY error.
        assertEquals(Arrays.asList("onErrorWithCode", AdError.ErrorType.PLAY, 400, "Playback failed"), calls.get(4));
        assertEquals("a1", ((Map<?, ?>) registry.adInfo).get("id"));
        // Seven messages plus log give only five recorded calls.
        assertEquals(5, calls.size());
        assertTrue(logged("IMASDK", Log.INFO, "adsLoaded"));
    }

    @Test
    public void companionsAreShownInTheirSlotsAndTheContainerReports() {
        CompanionRegistry companions = new CompanionRegistry();
        FrameLayout image = new FrameLayout(context);
        FrameLayout html = new FrameLayout(context);
        image.addView(new View(context));
        companions.companionSlots.put("c1", new CompanionSlotImpl(image));
        companions.companionSlots.put("c2", new CompanionSlotImpl(html));
        companions.companionSlots.put("c3", new CompanionSlotImpl(null));
        registry.displayContainers.put("s1", companions);
        send("displayContainer", "displayCompanions", "{\"companions\":{\"c1\":{\"type\":\"Static\",\"src\":\"a.png\"},"
                + "\"c2\":{\"type\":\"Html\",\"src\":\"<b>ad</b>\"},\"c3\":{\"type\":\"Static\"}}}");
        send("displayContainer", "resize", null);
        send("displayContainer", "restoreSize", null);

        // The existing child of the c1 slot is replaced, not added to.
        assertEquals(1, image.getChildCount());
        assertTrue(image.getChildAt(0) instanceof StaticCompanionView);
        // The companion view is tagged with the session id.
        assertEquals("s1", image.getChildAt(0).getTag());
        assertTrue(html.getChildAt(0) instanceof HtmlCompanionView);
        // One of the three slots gets the invalid-slot error; the c9 case below, a slot never
        // registered, must produce the same call.
        assertEquals(Arrays.asList("onError", AdError.ErrorType.LOAD, AdError.ErrorCode.INTERNAL_ERROR,
                "Display requested for invalid companion slot."), calls.get(0));
        // resize and restoreSize map to the updated and closed callbacks.
        assertEquals(Arrays.asList("onDisplayContainerUpdated", null), calls.get(1));
        assertEquals(Arrays.asList("onDisplayContainerClosed"), calls.get(2));
        send("displayContainer", "displayCompanions", "{\"companions\":{\"c9\":{\"type\":\"Static\"}}}");
        assertEquals(calls.get(0), calls.get(3)); // a slot the session never registered
    }

    @Test
    public void webViewReadySendsLoadTimeThenTheQueueAndLogsAreForwarded() {
        JsMessage queued = new JsMessage(MessageChannel.adsManager, MessageAction.start, "s1", null);
        // Sent before the web view is ready, so it is queued.
        registry.sendMessage(queued);
        send("webViewLoaded", "initialized", null);
        assertTrue(registry.webViewReady);
        // The first message out is a csi message carrying the web view's load time.
        assertEquals(MessageAction.csi, registry.sentMessages.get(0).action);
        assertTrue(((Map<?, ?>) registry.sentMessages.get(0).data).containsKey("webViewLoadingTime"));
        // Queued messages follow the csi message, and the pending queue ends up empty.
        assertSame(queued, registry.sentMessages.get(1));
        assertTrue(registry.pendingMessages.isEmpty());

        send("logging", "log", "{\"logLevel\":\"E\",\"logTag\":\"ads\",\"logMessage\":\"oops\"}");
        send("logging", "log", "{\"logLevel\":\"X\",\"logTag\":\"ads\",\"logMessage\":\"odd\"}");
        send("logging", "log", "{\"logLevel\":\"I\",\"logMessage\":\"no tag\"}");
        // A valid log goes out under "SDK_LOG:" plus the given tag, at the level its letter names.
        assertTrue(logged("SDK_LOG:ads", Log.ERROR, "oops"));
        assertTrue(logged("IMASDK", Log.WARN, "Unrecognized log level: X"));
        // A log message with no tag is rejected as invalid data.
        assertTrue(logged("IMASDK", Log.ERROR, "Invalid logging message data"));
    }

    @Test
    public void measurementIsActivatedOnceAndSwitched() {
        // activation is static and lives across tests, so it is reset here for the first omidReady
        // to activate it.
        MeasurementSdk.activation.activated = false;
        registry.measurementManager = new MeasurementManager(context);
        send("omid", "omidReady", null);
        assertTrue(registry.measurementManager.enabled);
        assertTrue(MeasurementSdk.activation.activated);
        SettingsObserver observer = VolumeMonitor.getInstance().observer;
        // Activation stores the context that the manager was built with.
        assertSame(context, AppContextHolder.instance.context);
        send("omid", "omidUnavailable", null);
        assertFalse(registry.measurementManager.enabled);
        send("omid", "omidReady", null);
        // A second omidReady reuses the existing observer instead of creating a new one.
        assertSame(observer, VolumeMonitor.getInstance().observer);
    }

    @Test
    public void videoDisplayChannelsReachTheSessionsDisplay() {
        send("videoDisplay", "load", "{\"videoUrl\":\"https://cdn/ad.mp4\"}");
        send("videoDisplay2", "play", null);
        // The plain videoDisplay channel first calls enableLegacyMessaging, then is handled as
        // videoDisplay1 with its data parsed into VideoMessageData.
        assertEquals("enableLegacyMessaging", calls.get(0).get(0));
        assertEquals(MessageChannel.videoDisplay1, calls.get(1).get(1));
        assertEquals(MessageAction.load, calls.get(1).get(2));
        assertEquals("https://cdn/ad.mp4", ((VideoMessageData) calls.get(1).get(3)).url);
        // videoDisplay2 is passed through with null data and no second enableLegacyMessaging call.
        assertEquals(Arrays.asList("handleMessage", MessageChannel.videoDisplay2, MessageAction.play, null), calls.get(2));
    }
}
