package ad.tracking;

import android.app.Activity;

/**
 * Ties a browser view to the activity that shows it, which its close button finishes.
 */
public final class BrowserEventListener implements BrowserView.BrowserListener {
    public final WebHost.BrowserController controller;
    public final Activity activity;

    public BrowserEventListener(WebHost.BrowserController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }
}
