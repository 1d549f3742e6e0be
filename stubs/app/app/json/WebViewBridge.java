// Stand-in for the IMA SDK (not served): the owner of an ad web view, told of the URLs it loads.
package app.json;

import java.util.ArrayList;
import java.util.List;

import ads.api.web.UrlListener;

public final class WebViewBridge {
    public interface UrlHandler {
        void onUrl(String url);
    }

    public final UrlHandler urlHandler;
    public final List<UrlListener> listeners = new ArrayList<>();

    public WebViewBridge(UrlHandler urlHandler) {
        this.urlHandler = urlHandler;
    }
}
