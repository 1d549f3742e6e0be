/*
 * onCreate reads WebpageParameters from the launch intent, binds the views, wires the toolbar and
 * the retry button, configures the WebView and loads the URL. After that, the shared webViewClient
 * handles the rest. It turns main-frame failures into an error descriptor shown in the error view,
 * and it passes every link the page opens to the app router. The router's component and the error
 * describer are both resolved lazily.
 */
package ru.vellanix.wifirelite.screens.webpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.fragment.RetainedFragmentHolder;
import app.cache.rx.error.ErrorDescriber;
import app.cache.rx.error.ErrorDescriptor;
import app.di.AppComponent;
import app.di.DaggerAppComponent;
import app.di.RootComponent;
import app.ui.SystemBars;
import app.ui.view.ThemeColorsKt;
import app.webpage.WebpageParameters;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ru.vellanix.wifirelite.R;
import ru.vellanix.wifirelite.screens.apprate.AppRateHelper;
import ru.vellanix.wifirelite.screens.apprate.AppRateLauncher;
import ru.vellanix.wifirelite.widget.errorview.ErrorView;
import ru.vellanix.wifirelite.widget.toolbarlayout.ToolbarLayout;

import shared.injection.android.ActivityComponents;

/**
 * Shows the URL from the launch intent's "parameters" extra in a WebView. On a load error it swaps
 * the WebView for an error view with a retry button.
 * A failed sub-resource (an image, a script) leaves the page shown.
 */
public final class WebpageActivity extends AppCompatActivity
        implements AppComponent.Provider {

    public final Lazy componentLazy = LazyKt.lazy(new WebpageComponentProvider());
    public final Lazy errorDescriberLazy = LazyKt.lazy(new WebpageErrorDescriberProvider());
    /**
     * A single client instance is kept so onDestroy can detach it from the WebView.
     */
    public final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // isForMainFrame is false for sub-resource failures, which return here and leave the
            // page untouched.
            if (!request.isForMainFrame()) {
                return;
            }

            view.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);

            ErrorDescriber describer = (ErrorDescriber) errorDescriberLazy.getValue();
            // The describer is given a new IOException rather than the WebResourceError, so every
            // main-frame failure produces the same descriptor whatever the actual error was.
            ErrorDescriptor descriptor = describer.describe(new IOException());

            errorView.setErrorDescriptor(descriptor);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppComponent component = (AppComponent) componentLazy.getValue();
            component.router().openUrl(url);
            // Returning true stops the WebView from loading the URL itself, so each link
            // navigation leaves this page and goes to router.openUrl.
            return true;
        }
    };

    @BindView(R.id.toolbar)
    public ToolbarLayout toolbar;

    @BindView(R.id.webview)
    public WebView webView;

    @BindView(R.id.error)
    public ErrorView errorView;

    public WebpageParameters params;

    public Unbinder unbinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        SystemBars.drawSystemBarBackgrounds(this);
        SystemBars.layoutUnderStatusBar(this);
        SystemBars.setCutoutFullscreen(this, false);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webpage);

        Intent intent = getIntent();
        // The extras class loader is set so the Parcelable can be unmarshalled with
        // WebpageParameters' own loader.
        intent.setExtrasClassLoader(WebpageParameters.class.getClassLoader());
        WebpageParameters parameters = intent.getParcelableExtra("parameters");
        // A launch without a "parameters" extra ends onCreate with an IllegalStateException.
        if (parameters == null) {
            throw new IllegalStateException();
        }

        params = parameters;

        // Binding must happen before the toolbar, errorView and webView fields are used below.
        unbinder = ButterKnife.bind(this);

        toolbar.setOnHomeButtonClickListener((View view) -> onBackPressed());
        toolbar.setTitle(params.title);

        errorView.setVisibility(View.GONE);
        // Retry reverses what onReceivedError did (WebView shown, error view hidden) and reloads
        // the same params.url. The listener is a Kotlin function, so it returns Unit.
        errorView.setOnErrorButtonClickListener(v -> {
            webView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            webView.loadUrl(params.url);
            return Unit.INSTANCE;
        });

        // The background is set to the theme's colorBackground so the WebView's area matches the
        // theme before any page content is drawn.
        webView.setBackgroundColor(ThemeColorsKt.resolveColor(webView.getContext(), android.R.attr.colorBackground));
        webView.setWebViewClient(webViewClient);

        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(false);
        webView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        webView.loadUrl(params.url);

        // The rate helper is looked up through ActivityComponents here, not through this
        // activity's own AppComponent.
        AppRateHelper appRateHelper = ActivityComponents.of(this).appRateHelper();
        AppRateLauncher.launch(this, appRateHelper);
    }

    @Override
    public void onDestroy() {
        // The client is detached before the fields are nulled so the WebView no longer calls back
        // into this activity.
        webView.setWebViewClient(null);
        toolbar.setOnClickListener(null);
        // unbind nulls the bound view fields, so no view may be used after this point.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public AppComponent getAppComponent() {
        return (AppComponent) componentLazy.getValue();
    }

    private final class WebpageComponentProvider extends Lambda<AppComponent> implements Function0<AppComponent> {
        WebpageComponentProvider() {
            super(0);
        }

        @Override
        public AppComponent invoke() {
            AppComponent.SubComponent subComponent = RootComponent.of(WebpageActivity.this).subComponent();
            RetainedFragmentHolder holder = new RetainedFragmentHolder(WebpageActivity.this);
            DaggerAppComponent.SubComponentImpl subComponentImpl = (DaggerAppComponent.SubComponentImpl) subComponent;
            return subComponentImpl.create(holder);
        }
    }

    /**
     * The describer is the errorDescriber of the same object that supplies the sub component.
     */
    private final class WebpageErrorDescriberProvider extends Lambda<ErrorDescriber> implements Function0<ErrorDescriber> {
        WebpageErrorDescriberProvider() {
            super(0);
        }

        @Override
        public ErrorDescriber invoke() {
            return RootComponent.of(WebpageActivity.this).errorDescriber();
        }
    }
}
