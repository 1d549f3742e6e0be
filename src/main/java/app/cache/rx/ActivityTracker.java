/*
 * Keeps running counts of created, started and resumed activities, raising each on the matching
 * lifecycle callback and lowering it, never below zero, on the opposite one. The started count
 * drives two optional callbacks: firstStartListener when it rises from 0 to 1 and lastStopListener
 * when it falls to 0.
 */
package app.cache.rx;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Counts created, started and resumed activities; notifies when the first activity starts and the last one stops. */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public int createdCount;
    public int startedCount;
    public int resumedCount;
    public Function0<Unit> firstStartListener;
    public Function0<Unit> lastStopListener;

    @Override public void onActivityCreated(Activity activity, Bundle bundle) { createdCount++; }

    @Override public void onActivityDestroyed(Activity activity) { createdCount = Math.max(0, createdCount - 1); }

    @Override public void onActivityResumed(Activity activity) { resumedCount++; }

    @Override public void onActivityPaused(Activity activity) { resumedCount = Math.max(0, resumedCount - 1); }

    @Override public void onActivityStarted(Activity activity) {
        startedCount++;
        // Only the 0 to 1 step fires, so a second activity starting while one is already started
        // does not.
        if (startedCount == 1 && firstStartListener != null) firstStartListener.invoke();
    }

    @Override public void onActivityStopped(Activity activity) {
        startedCount = Math.max(0, startedCount - 1);
        // The count is clamped at zero, so a stop with no matching start leaves it at 0 and fires
        // lastStopListener again.
        if (startedCount == 0 && lastStopListener != null) lastStopListener.invoke();
    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { /* Not used */ }
}
