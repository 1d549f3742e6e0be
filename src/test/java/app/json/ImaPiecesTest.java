/*
 * Checks separate pieces of the IMA message layer. ViewabilityReporter's report is checked for
 * attached and detached views. VideoMessageHandler must drive a proxy VideoPlayer.
 * WebViewUrlClient must hand URLs to WebViewBridge. DeviceIdProvider's encoding is exercised
 * through the Signals subclass, including its error codes when output is empty or MD5 is
 * unavailable. Reports and errors are read from the registry's pendingMessages or from lists that
 * the fakes fill.
 */
package app.json;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import app.api.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import ads.api.VideoEvent;
import ads.api.player.VideoAsset;
import ads.api.player.VideoPlayer;
import ads.model.ObstructionBoundsImpl;
import ads.model.VideoMessageData;
import ads.model.ViewabilityEventImpl;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImaPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SessionRegistry registry = new SessionRegistry(new SessionRegistry.Environment(null));

    @Test
    @Config(qualifiers = "xhdpi")
    public void viewabilityReportCarriesBoundsInDpVolumeAndFlags() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        View ad = new View(activity);
        // 200 px tall becomes 100 dp.
        root.addView(ad, new FrameLayout.LayoutParams(101, 200));
        activity.setContentView(root);
        // Runs layout so the view has a position and size before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);

        new ViewabilityReporter("s1", registry, ad).report("q1", "e1");
        JsMessage message = registry.pendingMessages.get(0);
        assertEquals(MessageChannel.activityMonitor, message.channel);
        ViewabilityEventImpl event = (ViewabilityEventImpl) message.data;
        int[] at = new int[2];
        ad.getLocationOnScreen(at);
        // 101 px at density 2 is 50.5 dp, rounded up to 51.
        assertEquals(new ObstructionBoundsImpl(at[0] / 2, at[1] / 2, 100, 51), event.nativeViewBounds);
        assertEquals(51, ((ObstructionBoundsImpl) event.nativeViewVisibleBounds).width);
        assertEquals(0.4, event.nativeVolume, 1e-9); // 6 of 15
        assertTrue(event.nativeViewAttached);
        assertFalse(event.nativeViewHidden);
        assertEquals("", event.appState);

        // A detached view is reported as hidden and not attached, with zero visible bounds.
        root.removeView(ad);
        new ViewabilityReporter("s1", registry, ad).report("q2", "e2");
        ViewabilityEventImpl detached = (ViewabilityEventImpl) registry.pendingMessages.get(1).data;
        assertFalse(detached.nativeViewAttached);
        assertTrue(detached.nativeViewHidden);
        assertEquals(new ObstructionBoundsImpl(0, 0, 0, 0), detached.nativeViewVisibleBounds);
    }

    @Test
    public void videoMessagesDriveThePlayer() {
        List<String> calls = new ArrayList<>();
        List<VideoPlayer.Listener> listeners = new ArrayList<>();
        VideoPlayer player = (VideoPlayer) Proxy.newProxyInstance(VideoPlayer.class.getClassLoader(),
                new Class<?>[] {VideoPlayer.class}, (proxy, method, args) -> {
                    // Listener registrations are collected apart; every other call is recorded as
                    // its method name plus the asset URL.
                    if (args[0] instanceof VideoPlayer.Listener) {
                        listeners.add((VideoPlayer.Listener) args[0]);
                    } else {
                        calls.add(method.getName() + " " + ((VideoAsset) args[0]).url);
                    }
                    return null;
                });
        List<VideoErrorReport> errors = new ArrayList<>();
        VideoMessageHandler handler = new VideoMessageHandler("s1", registry, new ErrorSink(errors::add),
                new VideoAdSession(null, player));
        MessageChannel channel = MessageChannel.videoDisplay1;

        handler.handleMessage(channel, MessageAction.load, null);
        // A load without data fails as a LOAD error before the player is touched.
        assertEquals("Load message must contain video url.", errors.get(0).error.getMessage());
        assertEquals(AdError.ErrorType.LOAD, errors.get(0).error.getErrorType());
        handler.handleMessage(channel, MessageAction.load, new VideoMessageData("https://cdn/ad.mp4"));
        handler.handleMessage(channel, MessageAction.play, null);
        handler.handleMessage(channel, MessageAction.pause, null);
        handler.handleMessage(channel, MessageAction.ended, null);
        // ended unloads the loaded asset, and every call targets the same URL.
        assertEquals(List.of("load https://cdn/ad.mp4", "play https://cdn/ad.mp4", "pause https://cdn/ad.mp4",
                "unload https://cdn/ad.mp4"), calls);
        // Only one listener was registered during the whole sequence.
        assertEquals(1, listeners.size());
        // ended also drops the video from the active set.
        assertTrue(handler.activeVideos.isEmpty());

        listeners.get(0).onEvent(VideoEvent.PLAY);
        // A PLAY event from the player triggers one viewability update.
        assertEquals(1, handler.viewabilityTracker.updates);
    }

    @Test
    public void webViewUrlClientHandsEveryUrlOverAndStays() {
        List<String> urls = new ArrayList<>();
        WebViewBridge bridge = new WebViewBridge(urls::add);
        bridge.listeners.add(() -> urls.add("listener"));
        assertTrue(new WebViewUrlClient(bridge).shouldOverrideUrlLoading(null, "https://ad.example/click"));
        // The URL reaches the bridge's consumer before the listeners run, and the client keeps the
        // load by returning true.
        assertEquals(List.of("https://ad.example/click", "listener"), urls);
    }

    /** Writes the varint 300 as field 1 and a Cyrillic text as field 2, or the given text alone. */
    static final class Signals extends DeviceIdProvider {
        /**
         * Controls what collectInfo writes: the default writes both fields, and any other
         * non-empty text writes only field 2.
         */
        String text = "тест";

        Signals(Context context) {
            super(context, new Encoder(), new Output(256));
        }

        @Override
        public void collectInfo(Context context) {
            if ("тест".equals(text)) {
                try {
                    writeInt64Field(1, 300L);
                } catch (BufferOverflow e) {
                    throw new AssertionError(e);
                }
            }
            if (!text.isEmpty()) {
                writeStringField(2, text);
            }
        }
    }

    @Test
    public void deviceIdEncodesTheWrittenFieldsOrAnErrorCode() throws Exception {
        Signals signals = new Signals(context);
        // Starts from an empty buffer so only collectInfo's fields are compared.
        signals.output.reset();
        signals.collectInfo(context);
        byte[] expected = {0x08, (byte) 0xAC, 0x02, 0x12, 8, (byte) 0xD1, (byte) 0x82, (byte) 0xD0, (byte) 0xB5,
            (byte) 0xD1, (byte) 0x81, (byte) 0xD1, (byte) 0x82};
        // Compared as ISO-8859-1 strings so each byte maps to one character and a mismatch shows
        // readably.
        assertEquals(new String(expected, "ISO-8859-1"), new String(signals.toByteArray(), "ISO-8859-1"));
        // The id decodes to 256 bytes, the same as the Output's capacity.
        assertEquals(256, Base64.decode(signals.deviceId(context), Base64.URL_SAFE).length);

        signals.text = "";
        // With nothing written, deviceId returns the code 5 instead of an encoded id.
        assertEquals("5", signals.deviceId(context));

        // 239 bytes need no random padding, so only the digest is missing here.
        signals.text = new String(new char[236]).replace('\0', 'x');
        // The provider list is saved before any MD5 provider is removed, so the finally block can
        // restore it.
        Provider[] providers = Security.getProviders();
        try {
            for (Provider provider : Security.getProviders("MessageDigest.MD5")) {
                Security.removeProvider(provider.getName());
            }
            // Without an MD5 digest, deviceId returns the code 7.
            assertEquals("7", signals.deviceId(context));
        } finally {
            for (int i = 0; i < providers.length; i++) {
                // Only missing providers are re-inserted, each at its saved position (positions
                // count from 1), so later tests get the original order back.
                if (Security.getProvider(providers[i].getName()) == null) {
                    Security.insertProviderAt(providers[i], i + 1);
                }
            }
        }
        // MD5 must be available again after the restore.
        assertNotNull(java.security.MessageDigest.getInstance("MD5"));
    }
}
