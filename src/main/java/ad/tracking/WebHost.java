package ad.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.my.target.common.MyTargetActivity;

/**
 * Opens an ad's link in the in-app browser (MyTargetActivity), which takes the controller handed
 * over here.
 */
public final class WebHost {
    private WebHost() {
    }

    public static void open(String url, Context context) {
        MyTargetActivity.pendingEngine = new BrowserController(url);
        Intent intent = new Intent(context, MyTargetActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The page one browser shows, and its view while the activity lives.
     */
    public static final class BrowserController implements MyTargetActivity.ActivityEngine {
        public final String url;
        public BrowserView browserView;

        public BrowserController(String url) {
            this.url = url;
        }
    }
}
