// Stand-in for the IMA SDK (not served): hands bridge messages to its listener (the session
// registry) and logs the bridge's traffic.
package app.json;

import android.util.Log;

public final class MessageRouter {
    public SessionRegistry listener;

    public MessageRouter(SessionRegistry listener) {
        this.listener = listener;
    }

    public static void log(String message) {
        Log.d("IMASDK", message);
    }

    public static void logIncoming(boolean outgoing, JsMessage message, String url) {
        Log.d("IMASDK", (outgoing ? "Sending" : "Received") + " javascript message: " + message.channel + " "
                + message.action + " (" + message.sessionId + ") " + url);
    }
}
