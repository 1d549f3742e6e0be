/*
 * A WebView client that loads every navigation in the same view and shows the URL's origin, as
 * computed by the BrowserView, in its address text field.
 */
package ad.tracking;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// Класс для перехвата загрузки URL в WebView
public class UrlOverrideWebViewClient extends WebViewClient {

    public final BrowserView viewHolder;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        view.loadUrl(url);

        viewHolder.urlView.setText(viewHolder.extractOrigin(url));

        // Returning true tells the WebView that the client has handled the navigation itself
        // through the loadUrl call above.
        return true;
    }

    public UrlOverrideWebViewClient(BrowserView browserView) {
        super();
        this.viewHolder = browserView;
    }
}
