/*
 * A browser screen for ad links: a vertical layout that holds a header with close and
 * external-open buttons, title and origin text, a progress bar, a divider and a WebView. The
 * constructor only creates these child views and a pixel converter; it does not add or arrange
 * them. setUrl loads a page and shows its origin. ToolbarClickListener routes button taps: close
 * finishes the listener's activity, and external hands the current page to another app. A
 * WebChromeClient can drive the progress bar, divider and title through the public fields.
 */
package ad.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.net.URI;
import java.net.URISyntaxException;

import support.outline.generated.strings.StringBuilders;

public class BrowserView extends LinearLayout {
	/**
	 * View ids are assigned once per process in the static block, so every BrowserView shares the
	 * same two frame ids.
	 */
	public final static int EXTERNAL_FRAME_ID;
	public final static int CLOSE_FRAME_ID;
	public final RelativeLayout headerLayout;
	public final LinearLayout titleLayout;
	public final ViewHelper pixelConverter;
	public final View divider;
	public final ProgressBar progressBar;

	public final TextView urlView;
	public final ImageButton closeButton;
	public final TextView titleView;
	public final ImageButton externalButton;

	public final FrameLayout closeButtonFrame;
	public final FrameLayout externalButtonFrame;

	public final WebView webView;
	public BrowserListener listener;

	static {
		CLOSE_FRAME_ID = ViewHelper.newViewId();
		EXTERNAL_FRAME_ID = View.generateViewId();
	}

	public BrowserView(Context context) {
		super(context);
		headerLayout = new RelativeLayout(context);
		webView = new WebView(context);
		closeButton = new ImageButton(context);
		titleLayout = new LinearLayout(context);
		urlView = new TextView(context);
		titleView = new TextView(context);
		closeButtonFrame = new FrameLayout(context);
		externalButtonFrame = new FrameLayout(context);
		externalButton = new ImageButton(context);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		divider = new View(context);

		pixelConverter = new ViewHelper(context);
	}

	// Returns scheme://host, or the url itself if it cannot be parsed
	public final String extractOrigin(final String url) {
		String origin = url;
		try {
			final URI uri = new URI(url);
			origin = uri.getScheme() + "://" + uri.getHost();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return origin;
	}

	public void setListener(BrowserListener listener) {
		this.listener = listener;
	}

	public void setUrl(final String url) {
		webView.loadUrl(url);
		urlView.setText(extractOrigin(url));
	}

	public class ToolbarClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Buttons are matched by identity against this view's own fields, so clicks on other
			// views do nothing.
			if (v == closeButton) {
				// Close requires the listener to be a BrowserEventListener, whose activity it
				// finishes; with no listener the tap is ignored.
				if (listener != null) {
					((BrowserEventListener) listener).activity.finish();
				}
			} else if (v == externalButton) {
				String url = webView.getUrl();
				if (!TextUtils.isEmpty(url)) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						// Starting an activity from a non-Activity context needs
						// FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
						if (!(getContext() instanceof Activity)) {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						getContext().startActivity(intent);
					} catch (Exception ignored) {
						AdLog.log(StringBuilders.concat("unable to open url ", url));
					}
				}
			}
		}
	}

	/**
	 * Declares no methods; the close action casts it to a concrete type.
	 */
	public interface BrowserListener {
	}
}
