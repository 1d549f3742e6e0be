// Stand-in for the IMA SDK (not served): re-measures the ad video's viewability on each update.
package app.json;

import android.view.View;
import android.webkit.WebView;

public final class VideoViewabilityTracker {
    public final WebView webView;
    public final View adView;
    public int updates;

    public VideoViewabilityTracker(WebView webView, View adView) {
        this.webView = webView;
        this.adView = adView;
    }

    public void update() {
        updates++;
    }
}
