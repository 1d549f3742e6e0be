/*
 * Drives a BrowserView's loading indicators and title from WebView events. While progress is below
 * 100, the progress bar shows in place of the divider; at 100 they swap back. A received title is
 * shown in the title view.
 */
package ad.tracking;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebViewChromeClient extends WebChromeClient {
	public final BrowserView browser;

	public WebViewChromeClient(BrowserView browser) {
		super();
		this.browser = browser;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Visibility is changed only on the switch out of GONE, so repeated progress events do not
		// reset it.
		if (newProgress < 100 && browser.progressBar.getVisibility() == View.GONE) {
			browser.progressBar.setVisibility(View.VISIBLE);
			browser.divider.setVisibility(View.GONE);
		}

		browser.progressBar.setProgress(newProgress);
		if (newProgress >= 100) {
			browser.progressBar.setVisibility(View.GONE);
			browser.divider.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// Uses the WebView's current title rather than the title argument.
		browser.titleView.setText(view.getTitle());
		browser.titleView.setVisibility(View.VISIBLE);
	}
}
