package app.statistics;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.RecentlyNonNull;

import o.p.a.l_2;

public final class MessageHandlerAdapter implements Handler.Callback {
    @Override
    public final boolean handleMessage(@RecentlyNonNull Message msg) {
        // The result must be a Boolean or the cast throws; true tells the Handler the message was
        // consumed.
        return (Boolean) handler.c(msg);
    }

    public final l_2 handler;

    public MessageHandlerAdapter(l_2 handler) {
        this.handler = handler;
    }
}
