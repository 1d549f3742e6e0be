/*
 * Hosts an in-app browser for a controller that other code leaves in the static pendingEngine
 * before starting this activity. onCreate takes that controller, builds the whole view tree in
 * code, stores the new BrowserView on the controller and hands it the controller's url; with no
 * controller or no intent it finishes at once. Back presses step through the web history before
 * they close the screen. onDestroy detaches both web clients, destroys the WebView and clears the
 * controller's reference, so the controller only holds a view while this activity is alive.
 */
package com.my.target.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ad.tracking.WebHost;
import ad.tracking.BrowserEventListener;
import ad.tracking.ViewHelper;
import ad.tracking.UrlOverrideWebViewClient;
import ad.tracking.WebViewChromeClient;
import ad.tracking.BrowserView;

/**
 * Hosts a browser for the controller left in pendingEngine. Without one it finishes at once.
 */
public class MyTargetActivity extends Activity {

    /* The current {@link ActivityEngine}. May be null. */
    public ActivityEngine engine;

    /**
     * Content view that holds the BrowserView; it stays null when onCreate finishes early.
     */
    public FrameLayout rootLayout;

    // Handed over to the next created activity, which takes it and clears it.
    public static ActivityEngine pendingEngine;

    /**
     * Declares no methods; the code treats every engine as a WebHost.BrowserController.
     */
    public interface ActivityEngine {
    }

    /**
     * Goes back one page while the WebView has history, and only falls through to the default
     * close when there is none or when no engine was given.
     */
    @Override
    public void onBackPressed() {
        if (this.engine != null) {
            // engine must be a WebHost.BrowserController. Any other implementation of ActivityEngine
            // throws ClassCastException here, in onCreate and in onDestroy.
            final WebHost.BrowserController controller = (WebHost.BrowserController) engine;
            final BrowserView browserView = controller.browserView;
            final boolean allowClose;
            // browserView is null once onDestroy has cleared it, and the null check keeps this
            // path from throwing then.
            if (browserView != null && browserView.webView.canGoBack()) {
                controller.browserView.webView.goBack();
                allowClose = false;
            } else {
                allowClose = true;
            }
            if (!allowClose) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = this.getIntent();
        // Taking and clearing pendingEngine means one handoff serves one activity. A recreated
        // instance finds pendingEngine null and finishes.
        engine = pendingEngine;
        pendingEngine = null;
        // Both the handed-over engine and an intent are needed; otherwise the else branch finishes
        // the activity.
        if (engine != null && intent != null) {
            rootLayout = new FrameLayout(this);
            final WebHost.BrowserController controller = (WebHost.BrowserController) engine;
            // Set before the BrowserView is created, so the views and the actionBarSize lookup
            // below see this theme.
            setTheme(android.R.style.Theme_Light_NoTitleBar);
            final Window window = getWindow();
            // Draws the system bar backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A packed ARGB color int.
            window.setStatusBarColor(-12232092);
            // Storing the view on the controller is how onBackPressed, onDestroy and the listener
            // set below reach it.
            controller.browserView = new BrowserView(this);
            rootLayout.addView(controller.browserView);

            final BrowserView browserView = controller.browserView;
            // JavaScript and DOM storage are on, wide viewport with overview mode fits pages to
            // the screen, pinch zoom works without on-screen controls, and pages loaded from file
            // URLs may not read other files or other origins.
            final WebSettings settings = browserView.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(true);
            // The app cache goes into the app's own cache directory.
            settings.setAppCachePath(browserView.getContext().getCacheDir().getAbsolutePath());
            // Both clients receive browserView; onDestroy sets them back to null.
            browserView.webView.setWebViewClient(new UrlOverrideWebViewClient(browserView));
            browserView.webView.setWebChromeClient(new WebViewChromeClient(browserView));
            // Children stack in the order they are added further down.
            browserView.setOrientation(LinearLayout.VERTICAL);
            browserView.setGravity(Gravity.CENTER_VERTICAL);
            // One inner-class listener bound to browserView serves both the close and the
            // open-outside button.
            final BrowserView.ToolbarClickListener clickHandler = browserView.new ToolbarClickListener();
            browserView.webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Header height defaults to 50dp, or the theme's action bar size if available.
            final TypedValue value = new TypedValue();
            int barHeight = browserView.pixelConverter.dpToPx(50);
            if (browserView.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
                barHeight = TypedValue.complexToDimensionPixelSize(value.data, browserView.getResources().getDisplayMetrics());
            }
            browserView.headerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
            // The close frame is a barHeight square; its id lets the title block anchor to its
            // right.
            browserView.closeButtonFrame.setLayoutParams(new LinearLayout.LayoutParams(barHeight, barHeight));
            browserView.closeButtonFrame.setId(BrowserView.CLOSE_FRAME_ID);
            final FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            closeParams.gravity = Gravity.CENTER;
            browserView.closeButton.setLayoutParams(closeParams);

            // Draw a cross icon for the close button.
            final int iconSize = barHeight / 4;
            final int strokeWidth = browserView.pixelConverter.dpToPx(2);
            final Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            final Paint paint = new Paint();
            paint.setStrokeWidth(strokeWidth);
            paint.setAntiAlias(true);
            paint.setColor(Color.GRAY);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setStyle(Paint.Style.STROKE);
            final float size = iconSize;
            canvas.drawLine(0.0F, 0.0F, size, size, paint);
            canvas.drawLine(0.0F, size, size, 0.0F, paint);
            browserView.closeButton.setImageBitmap(bitmap);
            browserView.closeButton.setContentDescription("Close");
            browserView.closeButton.setOnClickListener(clickHandler);

            // Pinned to the end edge, opposite the close button; its id lets the title block
            // anchor to its left.
            final RelativeLayout.LayoutParams externalFrameParams = new RelativeLayout.LayoutParams(barHeight, barHeight);
            externalFrameParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            browserView.externalButtonFrame.setLayoutParams(externalFrameParams);
            browserView.externalButtonFrame.setId(BrowserView.EXTERNAL_FRAME_ID);
            final FrameLayout.LayoutParams externalParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            externalParams.gravity = Gravity.CENTER;
            browserView.externalButton.setLayoutParams(externalParams);
            final Context context = browserView.getContext();
            // The open-outside icon comes from an embedded Base64 string rather than a resource.
            final byte[] iconBytes = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAGAAAABgCAQAAABIkb+zAAAAAmJLR0QAAKqNIzIAAAAJcEhZcwAACxMAAAsTAQCanBgAAAAHdElNRQfgAR0KGztQKbC4AAAA8UlEQVR42u2aQQ6EMAzE6IhH8wR+DfeVoCAySRfs82plQ0FNxTQBAAAAAMBXab0frFut4NIeBFTLX4lo4+ufJ+i1z8BI1//sHvz9HSCAAAIIIIAAAiqZo/bl0Vzdi7GECCCAAAJGDlg392wtr77/eEBufXeC/PreBGXoOxOUo+9LUJa+K0F5+p4EZeo7EpSrH5+gbP3oBOXrxyaoQj8yQTX6cQmq0o9KUJ1+TML89A+Ozot+1VznSkxkBBBAAAEEEEAAAQQQ4J8HeqPH3f3+UDMxS4iAgDXt5cVf7iruvVJx/Tuv0aWN//k9AAAAAAB8lx0xVUXCRDTw+wAAAABJRU5ErkJggg==",
                    Base64.DEFAULT);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // With the source marked as 640 dpi, decoding scales the bitmap by densityDpi / 640,
            // so on a 320 dpi screen each side is halved.
            options.inDensity = DisplayMetrics.DENSITY_XXXHIGH;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            browserView.externalButton.setImageBitmap(BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length, options));
            // CENTER_INSIDE only shrinks the icon when it is larger than its barHeight frame,
            // never enlarges it.
            browserView.externalButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            browserView.externalButton.setContentDescription("Open outside");
            browserView.externalButton.setOnClickListener(clickHandler);
            ViewHelper.setSelectableBackground(browserView.closeButton, Color.TRANSPARENT, Color.LTGRAY);
            ViewHelper.setSelectableBackground(browserView.externalButton, Color.TRANSPARENT, Color.LTGRAY);

            // Title block sits between the close and the open-outside buttons.
            final RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // RIGHT_OF and LEFT_OF point at the ids set on the two button frames, which are added
            // to the same header below, so the title fills the gap between them.
            titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            titleParams.addRule(RelativeLayout.RIGHT_OF, BrowserView.CLOSE_FRAME_ID);
            titleParams.addRule(RelativeLayout.LEFT_OF, BrowserView.EXTERNAL_FRAME_ID);
            browserView.titleLayout.setLayoutParams(titleParams);
            browserView.titleLayout.setOrientation(LinearLayout.VERTICAL);
            browserView.titleLayout.setPadding(browserView.pixelConverter.dpToPx(4), browserView.pixelConverter.dpToPx(4),
                    browserView.pixelConverter.dpToPx(4), browserView.pixelConverter.dpToPx(4));
            // The title starts gone.
            browserView.titleView.setVisibility(View.GONE);
            browserView.titleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            browserView.titleView.setTextColor(Color.BLACK);
            browserView.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
            browserView.titleView.setSingleLine();
            // MIDDLE ellipsizing keeps both the start and the end of a long title or URL visible.
            browserView.titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            browserView.urlView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            browserView.urlView.setSingleLine();
            browserView.urlView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            browserView.urlView.setEllipsize(TextUtils.TruncateAt.MIDDLE);

            // The progress layer is a ClipDrawable clipped from the start edge, so the bar's level
            // shows as a filled fraction of the width over the background layer; both colors are
            // packed ARGB ints.
            final ClipDrawable progress = new ClipDrawable(new ColorDrawable(-16537100), Gravity.START, ClipDrawable.HORIZONTAL);
            final ColorDrawable background = new ColorDrawable(-1968642);
            final LayerDrawable progressDrawable = (LayerDrawable) browserView.progressBar.getProgressDrawable();
            progressDrawable.setDrawableByLayerId(android.R.id.background, background);
            progressDrawable.setDrawableByLayerId(android.R.id.progress, progress);
            browserView.progressBar.setProgressDrawable(progressDrawable);
            // The bar is 2 dp high and starts empty.
            browserView.progressBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, browserView.pixelConverter.dpToPx(2)));
            browserView.progressBar.setProgress(0);

            // Assembly order sets the stacking: in the vertical BrowserView the header comes
            // first, then the progress bar, the divider and the WebView.
            browserView.titleLayout.addView(browserView.titleView);
            browserView.titleLayout.addView(browserView.urlView);
            browserView.closeButtonFrame.addView(browserView.closeButton);
            browserView.externalButtonFrame.addView(browserView.externalButton);
            browserView.headerLayout.addView(browserView.closeButtonFrame);
            browserView.headerLayout.addView(browserView.titleLayout);
            browserView.headerLayout.addView(browserView.externalButtonFrame);
            browserView.addView(browserView.headerLayout);
            // The divider is 1 px high and starts gone, taking no space.
            browserView.divider.setBackgroundColor(-5592406);
            final RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            browserView.divider.setVisibility(View.GONE);
            browserView.divider.setLayoutParams(dividerParams);
            browserView.addView(browserView.progressBar);
            browserView.addView(browserView.divider);
            // Added last, the WebView's MATCH_PARENT height fills what the rows above leave.
            browserView.addView(browserView.webView);

            // The url is handed over only after the view tree and both web clients are in place.
            controller.browserView.setUrl(controller.url);
            // The listener gets both the controller and this activity.
            controller.browserView.setListener(new BrowserEventListener(controller, this));
            setContentView(rootLayout);
        } else {
            // Without a controller there is nothing to show, and a recreated instance also ends up
            // here because pendingEngine was already cleared.
            finish();
        }
    }

    /**
     * This and the next lifecycle overrides only call through, so the browser has no extra pause
     * or resume handling.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The engine stays set after onCreate, so this runs for every instance that got one.
        if (this.engine != null) {
            final WebHost.BrowserController controller = (WebHost.BrowserController) engine;
            final BrowserView browserView = controller.browserView;
            if (browserView != null) {
                // The clients are detached before destroy so they stop calling into browserView,
                // and the controller's reference is then dropped; a later back press finds it
                // null.
                browserView.webView.setWebChromeClient(null);
                browserView.webView.setWebViewClient(null);
                browserView.webView.destroy();
                controller.browserView = null;
            }
        }
    }

    /**
     * Passes through; this activity builds no options menu.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}
