// Stand-in for the IMA SDK (not served): one message of the JavaScript bridge. The page sends
// gmsg://<host>/<channel>?type=<action>&sid=<session id>&data=<JSON of MessageData>.
package app.json;

import android.net.Uri;

import com.google.gson.Gson;

import app.model.MessageData;

public final class JsMessage {
    private static final Gson GSON = new Gson();

    public final MessageChannel channel;
    public final MessageAction action;
    public final String sessionId;
    public final Object data;

    public JsMessage(MessageChannel channel, MessageAction action, String sessionId, Object data) {
        this.channel = channel;
        this.action = action;
        this.sessionId = sessionId;
        this.data = data;
    }

    /**
     * Reads a gmsg URL. An unknown channel or type, or a missing session id, throws
     * IllegalArgumentException; malformed data throws Gson's JsonSyntaxException.
     */
    public static JsMessage parse(String url) {
        Uri uri = Uri.parse(url);
        String sessionId = uri.getQueryParameter("sid");
        if (sessionId == null) {
            throw new IllegalArgumentException("Session id must be provided in message.");
        }
        return new JsMessage(MessageChannel.valueOf(uri.getPath().substring(1)),
                MessageAction.valueOf(uri.getQueryParameter("type")), sessionId,
                GSON.fromJson(uri.getQueryParameter("data"), MessageData.class));
    }
}
