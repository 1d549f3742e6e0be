// Stand-in for the IMA SDK's measurement library (OMID, not served): the holder of the application
// context its app-state tracking uses.
package app.json;

import android.content.Context;

public final class AppStateTracker {
    public static final AppStateTracker instance = new AppStateTracker();

    public Context context;
}
