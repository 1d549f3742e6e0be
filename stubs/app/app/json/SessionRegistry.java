// Stand-in for the IMA SDK (not served): the sessions the JavaScript bridge talks to, by session
// id, and the messages it sends back (queued until the web view is ready).
package app.json;

import android.util.Log;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ads.model.VideoMessageData;
import app.model.MessageData;

public final class SessionRegistry {
    /** The web view the IMA page runs in. */
    public static final class Environment {
        public final WebView webView;

        public Environment(WebView webView) {
            this.webView = webView;
        }
    }

    public final Environment environment;
    public final Set<String> closedSessionIds = new HashSet<>();
    public final Map<String, MonitorSession> monitorSessions = new HashMap<>();
    public final Map<String, AdsLoaderSession> adsLoaderSessions = new HashMap<>();
    public final Map<String, AdsManagerSession> adsManagerSessions = new HashMap<>();
    public final Map<String, CompanionRegistry> displayContainers = new HashMap<>();
    public final Map<String, VideoDisplayWrapper> videoDisplays = new HashMap<>();
    public MeasurementManager measurementManager;
    public boolean webViewReady;
    public long webViewLoadStart;
    public Object adInfo;
    public final List<JsMessage> pendingMessages = new ArrayList<>();
    public final List<JsMessage> sentMessages = new ArrayList<>();

    public SessionRegistry(Environment environment) {
        this.environment = environment;
    }

    /** Sends a message to the page, or queues it until the web view is ready. */
    public void sendMessage(JsMessage message) {
        if (webViewReady) {
            sentMessages.add(message);
        } else {
            pendingMessages.add(message);
        }
    }

    public void flushPendingMessages() {
        sentMessages.addAll(pendingMessages);
        pendingMessages.clear();
    }

    public void updateAdInfo(Object adInfo) {
        this.adInfo = adInfo;
    }

    /** Hands a video display message to the session's video display. */
    public void handleVideoDisplayMessage(MessageChannel channel, MessageAction action, String sessionId, MessageData data) {
        VideoDisplayWrapper display = videoDisplays.get(sessionId);
        if (display == null) {
            Log.e("IMASDK", "Received video display message: " + action + " for invalid session id: " + sessionId);
            return;
        }
        display.handleMessage(channel, action, data == null ? null : new VideoMessageData(data.videoUrl));
    }

    public static String formatErrorMessage(String errorMessage, String innerError) {
        return innerError == null ? errorMessage : errorMessage + " Caused by: " + innerError;
    }

    public static void logUnhandledMessage(String channel, MessageAction action) {
        Log.i("IMASDK", "Unhandled message action " + action + " on channel " + channel);
    }
}
