package com.yandex.metrica.uiaccessor.compat;

import android.app.Activity;

/**
 * AppMetrica's UI accessor interface (an older com.yandex.metrica.uiaccessor.b, kept apart from 3.16.2's):
 * attaches its fragment watcher to an activity.
 */
public interface b {
    void a(Activity activity);
}
