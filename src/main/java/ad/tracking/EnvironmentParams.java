/*
 * A process-wide singleton. collect snapshots device, app and screen values into a map, and putTo
 * copies that snapshot into a request's parameters. Both methods lock the instance, so putTo never
 * sees a half-built snapshot. A putTo before any collect adds nothing.
 */
package ad.tracking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Device, app and screen data sent with every ad request.
 */
public final class EnvironmentParams {
    public static final EnvironmentParams INSTANCE = new EnvironmentParams();

    public final CollectSettings settings = new CollectSettings();
    private final Map<String, String> values = new HashMap<>();

    public synchronized void collect(Context context) {
        // Cleared first so that values turned off by a settings change since the last collect do
        // not remain.
        values.clear();
        if (settings.trackingSetting) {
            values.put("os", "Android");
            values.put("osver", Build.VERSION.RELEASE);
            values.put("manufacture", Build.MANUFACTURER);
            values.put("model", Build.MODEL);
            values.put("app", context.getPackageName());
            // A failed package lookup only loses appver; the other values are still collected.
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                values.put("appver", info.versionName);
            } catch (Exception e) {
                AdLog.log("no package info: " + e);
            }
            values.put("lang", Locale.getDefault().getLanguage());
            values.put("timezone", TimeZone.getDefault().getID());
        }
        // Screen size and density are controlled by a separate flag from the device and app data
        // above.
        if (settings.extraTrackingSetting) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            values.put("w", String.valueOf(metrics.widthPixels));
            values.put("h", String.valueOf(metrics.heightPixels));
            values.put("dpi", String.valueOf(metrics.densityDpi));
        }
    }

    public synchronized void putTo(Map<String, String> target) {
        target.putAll(values);
    }
}
