// Stand-in for the IMA SDK (not served): an ad session and the view its ad is shown in.
package app.json;

import android.view.View;

import ads.api.AdSession;

public class BaseAdSession implements AdSession {
    public final View companionView;

    public BaseAdSession(View companionView) {
        this.companionView = companionView;
    }
}
