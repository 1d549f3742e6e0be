/*
 * Stand-in for the AppMetrica Push SDK's entry point (com.yandex.metrica.push.YandexMetricaPush),
 * whose library is not served here. The real init(Context) registers the app with the push service
 * (FCM) and later hands each silent push to the app as a broadcast with the action
 * "<applicationId>.action.ymp.SILENT_PUSH_RECEIVE", which the manifest routes to SilentPushReceiver.
 * There is no push service to register with here, so init has nothing to do.
 */
package com.yandex.metrica.push;

import android.content.Context;

public final class YandexMetricaPush {

    private YandexMetricaPush() {
    }

    public static void init(Context context) {
    }
}
