/*
 * Broadcast receiver that accepts the broadcasts routed to it and returns without reading the
 * context or the intent.
 */
package ru.vellanix.wifirelite.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class SilentPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intentionally does nothing.
    }
}
