// Stand-in for the IMA SDK's measurement library (OMID, not served): the screen density it scales
// view bounds with.
package app.json;

import android.content.Context;

public final class ScreenDensity {
    public static float density = 1f;

    private ScreenDensity() {
    }

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }
}
