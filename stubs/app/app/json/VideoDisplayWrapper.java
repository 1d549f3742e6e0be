// Stand-in for the IMA SDK (not served): a session's video display, which the bridge hands the
// video display messages to.
package app.json;

import ads.model.VideoMessageData;

public interface VideoDisplayWrapper {
    void handleMessage(MessageChannel channel, MessageAction action, VideoMessageData data);

    void release();

    /** Switches the display to the legacy channel's messaging; displays without one ignore it. */
    default void enableLegacyMessaging() {
    }
}
