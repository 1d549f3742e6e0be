package app.json;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import ads.api.web.UrlListener;

/**
 * Handles every URL load in the web view itself: reports the URL to the bridge and notifies the
 * bridge's listeners.
 */
public final class WebViewUrlClient extends WebViewClient {
  public final WebViewBridge bridge;

  public WebViewUrlClient(WebViewBridge bridge) {
    this.bridge = bridge;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    bridge.urlHandler.onUrl(url);
    for (UrlListener listener : bridge.listeners) {
      listener.onUrlLoading();
    }
    // Returning true stops the WebView from loading the URL itself; the URL only goes to the
    // bridge's url handler and then to each listener.
    return true;
  }
}
