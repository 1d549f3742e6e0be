/*
 * Opens the Info tab of MainActivity through the router, then checks the pages and intents that
 * its rows and the router produce. Started intents are read from the Application's shadow. Pages
 * are built as WebpageActivity from those intents, and link clicks and load errors are fed
 * straight into the WebView's client. The component graph is reached through RootComponent to read
 * the token, user and session cookie that the error report must carry.
 */
package ru.vellanix.wifirelite.screens.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import app.di.DaggerAppComponent;
import app.di.RootComponent;
import app.di2.AppContext;
import ru.vellanix.wifirelite.R;
import ru.vellanix.wifirelite.screens.main.MainActivity;
import ru.vellanix.wifirelite.screens.webpage.WebpageActivity;
import ru.vellanix.wifirelite.widget.bottomnavigation.BottomNavigationView;
import stubs.api.ApiStandIn;

/** The Info tab, its web pages and the router's outside actions, from MainActivity on. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreenTest {
    /**
     * A ClassRule field must be static, and the tests share this api object with the rule.
     */
    private static final ApiStandIn api = new ApiStandIn();
    /**
     * Every intent these tests inspect is taken from this Application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @ClassRule
    public static final ExternalResource server = api.forApp();

    /**
     * Taps tab 2, Info, and hands the resulting intent back with newIntent; the idles let the
     * click's work and then the fragment switch finish.
     */
    private ActivityController<MainActivity> infoTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        BottomNavigationView tabs = main.get().findViewById(R.id.bottom_navigation);
        // tabs holds one child per tab, in bar order.
        tabs.tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.newIntent(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Clicks the view with the given id and runs posted work, then returns the intent the click
     * started, or null if none was started.
     */
    private Intent click(ActivityController<MainActivity> main, int id) {
        main.get().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private WebpageActivity page(Intent intent) {
        return Robolectric.buildActivity(WebpageActivity.class, intent).setup().get();
    }

    @Test
    public void infoTabShowsVersionAndThreeRows() {
        ActivityController<MainActivity> main = infoTab();
        TextView version = main.get().findViewById(R.id.version);
        assertEquals("Версия 1.3", version.getText().toString());
        // isShown is true only when the row and all of its ancestors are visible.
        for (int row : new int[]{R.id.about, R.id.agreement, R.id.error_report}) {
            assertTrue(main.get().findViewById(row).isShown());
        }
    }

    @Test
    public void aboutAndAgreementOpenTheirPagesAndBackClosesThem() {
        ActivityController<MainActivity> main = infoTab();
        String[][] rows = {{"О приложении", "https://webtv.example/offers/about.html"},
                {"Пользовательское соглашение", "https://webtv.example/offers/offers.html"}};
        int[] ids = {R.id.about, R.id.agreement};
        // For each row, the started intent must open WebpageActivity with the row's title and page
        // address, and the home button must finish that page.
        for (int i = 0; i < ids.length; i++) {
            Intent intent = click(main, ids[i]);
            assertEquals(WebpageActivity.class.getName(), intent.getComponent().getClassName());
            WebpageActivity page = page(intent);
            TextView title = page.toolbar.findViewById(R.id.title);
            assertEquals(rows[i][0], title.getText().toString());
            // getLastLoadedUrl reports the last address passed to the WebView's loadUrl.
            assertEquals(rows[i][1], shadowOf(page.webView).getLastLoadedUrl());
            page.toolbar.findViewById(R.id.home_button).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void linkFollowedInThePageOpensInCustomTabs() {
        WebpageActivity page = page(click(infoTab(), R.id.about));
        WebView webView = page.webView;
        // A true result means the WebView does not load the link itself. Instead an ACTION_VIEW
        // intent carrying the Custom Tabs session extra is started.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://webtv.example/faq"));
        Intent tab = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://webtv.example/faq", tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        // The WebView still reports the page's own address, so the link was not loaded in it.
        assertEquals("https://webtv.example/offers/about.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void loadErrorShowsErrorViewAndRetryLoadsThePageAgain() {
        WebpageActivity page = page(click(infoTab(), R.id.agreement));
        // Loading about:blank first means the last loaded address returns to the page only if the
        // retry really loads the page again.
        page.webView.loadUrl("about:blank");
        Uri url = Uri.parse("https://webtv.example/offers/offers.html");
        // The failure is reported for the main-frame request of the page, as a host lookup error.
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, request(url, true), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        // The WebView is hidden and replaced by the error view, which has a non-empty title.
        assertEquals(View.GONE, page.webView.getVisibility());
        assertEquals(View.VISIBLE, page.errorView.getVisibility());
        assertFalse(page.errorView.title.getText().toString().isEmpty());

        // The retry reloads the same page, shows the WebView again and hides the error view.
        page.errorView.button.performClick();
        assertEquals("https://webtv.example/offers/offers.html", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.webView.getVisibility());
        assertEquals(View.GONE, page.errorView.getVisibility());
    }

    @Test
    public void aFailedImageLeavesThePageShown() {
        WebpageActivity page = page(click(infoTab(), R.id.agreement));
        // This request is for an image on the page, not for the main frame.
        WebResourceRequest image = request(Uri.parse("https://webtv.example/offers/logo.png"), false);
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, image, null); // the error is read for the main frame only
        assertEquals(View.VISIBLE, page.webView.getVisibility());
        assertEquals(View.GONE, page.errorView.getVisibility());
    }

    /**
     * Only the address and the main-frame flag vary; the rest describe a plain GET with no
     * headers, no redirect and no gesture.
     */
    private static WebResourceRequest request(Uri url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return url;
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void errorReportSendsMailWithAppDeviceUserAndSession() {
        ActivityController<MainActivity> main = infoTab();
        // The root component exposes its providers, so the test reads the same token, user and
        // HTTP client that the app uses.
        DaggerAppComponent root = (DaggerAppComponent) RootComponent.of(app);
        // Both calls block until a value arrives, so the token and user are in place before the
        // report is built by the click below.
        String token = root.tokenSourceProvider.get().token().blockingGet();
        root.userRepositoryProvider.get().user().blockingFirst();
        // Read from the app's cookie jar after the user has loaded.
        String session = sessionCookie(root);

        Intent mail = click(main, R.id.error_report);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Arrays.asList(AppContext.TECH_SUPPORT_EMAILS),
                Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        // Passing the body as the assertion message prints the whole text when a check fails.
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("App: com.example.app 1.3"));
        assertTrue(body, body.contains("Device: "));
        assertTrue(body, body.contains("User: " + token));
        // Without this check, the Session assertion below could pass with "Session: null".
        assertNotNull(session);
        assertTrue(body, body.contains("Session: " + session));
    }

    @Test
    public void errorReportAndLinksDoNothingWithoutAnAppToOpenThem() {
        ActivityController<MainActivity> main = infoTab();
        // With checkActivities(true), Robolectric's startActivity throws ActivityNotFoundException
        // when nothing resolves the intent. The test passes only if both router calls return
        // without throwing and start nothing.
        shadowOf(app).checkActivities(true); // no mail app and no browser on the device
        main.get().getAppComponent().router().sendTechSupport();
        main.get().getAppComponent().router().openUrl("https://webtv.example/faq");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Asks the cookie jar of the app's OkHttpClient for the cookies of the base address in the
     * wifirelite.api.baseUrl system property. It returns the value of the cookie named
     * ApiStandIn.SESSION_COOKIE, or null when no cookie has that name.
     */
    private static String sessionCookie(DaggerAppComponent root) {
        for (okhttp3.Cookie cookie : root.okHttpClientProvider.get().cookieJar()
                .loadForRequest(okhttp3.HttpUrl.get(System.getProperty("wifirelite.api.baseUrl")))) {
            if (cookie.name().equals(ApiStandIn.SESSION_COOKIE)) {
                return cookie.value();
            }
        }
        return null;
    }

    @Test
    public void rateAppOpensTheStorePageAndSendWishesTheWishesMail() {
        ActivityController<MainActivity> main = infoTab();
        // rateApp must start an intent whose data is the app's store page.
        main.get().getAppComponent().router().rateApp();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", store.getDataString());
        // sendWishes must start a share intent with its own subject line.
        main.get().getAppComponent().router().sendWishes();
        Intent wishes = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, wishes.getAction());
        assertEquals("Пожелания к приложению", wishes.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
