// Stand-in for the IMA SDK (not served): the viewability measurement (OMID) switch of the bridge.
package app.json;

import android.content.Context;

public final class MeasurementManager {
    public final Context context;
    public boolean enabled;

    public MeasurementManager(Context context) {
        this.context = context;
    }
}
