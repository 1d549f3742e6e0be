/*
 * Adapts a Kotlin Function1 into a Handler.Callback and returns the function's Boolean; true tells
 * Handler the message was handled.
 */
package app.statistics;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.RecentlyNonNull;

import kotlin.jvm.functions.Function1;

public final class MessageHandlerAdapter implements Handler.Callback {
    @Override
    public final boolean handleMessage(@RecentlyNonNull Message msg) {
        // A null Boolean would throw when unboxed.
        return handler.invoke(msg);
    }

    public final Function1<Message, Boolean> handler;

    public MessageHandlerAdapter(Function1<Message, Boolean> handler) {
        this.handler = handler;
    }
}
