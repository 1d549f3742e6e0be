// Stand-in for the IMA SDK's measurement library (OMID, not served): the settings observer that
// watches the device volume for the volume monitor.
package app.json;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

public final class SettingsObserver extends ContentObserver {
    public final Context context;
    public final VolumeCalculator calculator;
    public final VolumeMonitor monitor;

    public SettingsObserver(Handler handler, Context context, VolumeCalculator calculator, VolumeMonitor monitor) {
        super(handler);
        this.context = context;
        this.calculator = calculator;
        this.monitor = monitor;
    }
}
