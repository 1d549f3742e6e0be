// Stand-in for the IMA SDK's measurement library (OMID, not served): the holder of the application
// context.
package app.json;

import android.content.Context;

public final class AppContextHolder {
    public static final AppContextHolder instance = new AppContextHolder();

    public Context context;
}
