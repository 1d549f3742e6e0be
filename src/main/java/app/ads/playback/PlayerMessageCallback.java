package app.ads.playback;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.RecentlyNonNull;

import kotlin.jvm.functions.Function1;

/**
 * Lets a Kotlin function handle Android Handler messages: each message is passed to it, and its
 * Boolean result tells the Handler whether the message was handled.
 */
public final class PlayerMessageCallback implements Handler.Callback {
    public final Function1 callback;

    public PlayerMessageCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final boolean handleMessage(@RecentlyNonNull Message message) {
        return ((Boolean) this.callback.invoke(message)).booleanValue();
    }
}
