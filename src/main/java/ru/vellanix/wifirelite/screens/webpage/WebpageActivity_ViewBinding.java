/*
 * Fills WebpageActivity's toolbar, webView and errorView fields from views found by id under the
 * source view, checking each one's type. unbind nulls those fields and clears the target, and any
 * further unbind call throws IllegalStateException.
 */
package ru.vellanix.wifirelite.screens.webpage;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.wifirelite.R;
import ru.vellanix.wifirelite.widget.errorview.ErrorView;
import ru.vellanix.wifirelite.widget.toolbarlayout.ToolbarLayout;

public final class WebpageActivity_ViewBinding implements Unbinder {
  public WebpageActivity target;

  public WebpageActivity_ViewBinding(WebpageActivity target, View source) {
    this.target = target;

    // A missing id or a wrong type makes findRequiredViewAsType throw, and the quoted field name
    // appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error, "field 'errorView'", ErrorView.class);
  }

  @Override
  public void unbind() {
    WebpageActivity target = this.target;
    // The target being null means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.errorView = null;
  }
}
