/*
 * Adapts a Kotlin one-argument function to a Handler callback. The function receives the message
 * and must return a non-null Boolean, which is returned as whether the message was handled.
 */
package app.ui.view.controls;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.RecentlyNonNull;

import kotlin.jvm.functions.Function1;

public final class HandlerCallbackAdapter implements Handler.Callback {
    public final Function1 callback;

    public HandlerCallbackAdapter(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final boolean handleMessage(@RecentlyNonNull Message message) {
        return (Boolean) callback.invoke(message);
    }
}
