package app.ui.view.controls;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.RecentlyNonNull;

import o.p.a.l_2;

public final class HandlerCallbackAdapter implements Handler.Callback {
    public final l_2 callback;

    public HandlerCallbackAdapter(l_2 callback) {
        this.callback = callback;
    }

    @Override
    public final boolean handleMessage(@RecentlyNonNull Message message) {
        // The result is cast to Boolean and unboxed. A null or non-Boolean result throws here.
        return (Boolean) callback.c(message);
    }
}
