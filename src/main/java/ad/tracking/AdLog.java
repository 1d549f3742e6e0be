package ad.tracking;

import android.util.Log;

/**
 * The ad SDK's log. Debug lines are written only in debug mode (manifest meta-data
 * com.my.target.debugMode = 1 or a response with sdk_debug_mode: true).
 */
public final class AdLog {
    public static final String TAG = "MyTargetSDK";
    public static volatile boolean debugMode;

    private AdLog() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
