/*
 * Turns navigation requests into Android intents and fragment dialogs for whichever activity the
 * retained holder currently hosts. Screen changes go through switchScreen. It packs a screen type,
 * a clear flag and optional parameters into an intent for the main activity, where ScreenSwitcher
 * reads them back. Other requests start separate activities, a mail composer or a Custom Tab. Each
 * request fetches the host through getAliveActivity, so calls work only while that activity and
 * its fragment manager are alive.
 */
package app.navigation2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ads.playback.PlayerParameters;
import app.di.AppModule;
import app.di2.AppContext;
import app.rate.AppRateDialog;
import app.ui.fragment.RetainedFragmentHolder;
import app.ui.parcel.ParcelableBase;
import app.webpage.WebpageParameters;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import ru.vellanix.wifirelite.R;
import ru.vellanix.wifirelite.screens.categories.CategoriesActivity;
import ru.vellanix.wifirelite.screens.main.MainActivity;
import ru.vellanix.wifirelite.screens.webpage.WebpageActivity;

public final class AppRouter implements Router {

  public static final String[] SUPPORT_EMAILS = new String[]{"feedback@tv-support.example"};

  public final RetainedFragmentHolder activityHolder;
  public final AppContext appContext;

  public AppRouter(RetainedFragmentHolder activityHolder, AppContext appContext) {
    this.activityHolder = activityHolder;
    this.appContext = appContext;
  }

  /**
   * Returns the holder's host only when one exists and its fragment manager is not destroyed.
   * Otherwise it throws IllegalStateException, so a call made after teardown fails at once instead
   * of starting intents from a dead context.
   */
  public final FragmentActivity getAliveActivity() {
    FragmentActivity host = this.activityHolder.getHost();
    FragmentManager fragmentManager = host != null ? host.getSupportFragmentManager() : null;
    boolean hostOk = host != null && fragmentManager != null && !fragmentManager.isDestroyed();
    if (!hostOk) {
      throw new IllegalStateException("You must call router's methods when activity is alive");
    } else {
      return host;
    }
  }

  /**
   * The action and extra keys must match the ones ScreenSwitcher.handleIntent reads. The param is
   * attached under "parameters" only when it is non-null.
   */
  public final void switchScreen(Screen screen, ParcelableBase param, boolean clear) {
    Activity activity = this.getAliveActivity();
    Intent intent = new Intent(activity, MainActivity.class);
    intent.setAction("ScreenSwitcher.FRAGMENT");
    intent.putExtra("ScreenSwitcherfragmentType", (Parcelable)screen);
    // flag 1 makes the screen switcher clear the back stack
    intent.putExtra("ScreenSwitchertransactionFlags", clear ? 1 : 0);
    if (param != null) {
      intent.putExtra("parameters", param);
    }

    activity.startActivity(intent);
    // From any activity other than the main one, finishAffinity closes the caller and the
    // activities below it that share its affinity, which leaves the main activity on top.
    if (!MainActivity.class.equals(activity.getClass())) {
      activity.finishAffinity();
    }

  }

  @Override
  public void showChannels() {
    switchScreen(Screen.CHANNELS, null, true);
  }

  @Override
  public void showChannel(Long id) {
    // Passes a null program id, so the player gets only the channel. Like the other screen methods
    // here, it passes clear = true, which empties the back stack first.
    switchScreen(Screen.PLAYER, new PlayerParameters(id, null), true);
  }

  @Override
  public void showPlayer(long channelId, long programId) {
    switchScreen(Screen.PLAYER, new PlayerParameters(channelId, programId), true);
  }

  @Override
  public void showInfo() {
    switchScreen(Screen.INFO, null, true);
  }

  @Override
  public void showCategories() {
    Activity activity = this.getAliveActivity();
    activity.startActivity(new Intent(activity, CategoriesActivity.class));
  }

  @Override
  public void showRateDialog() {
    FragmentActivity host = this.getAliveActivity();
    FragmentManager fragmentManager = host.getSupportFragmentManager();
    // The tag lookup stops repeated calls from stacking a second rate dialog while one is still
    // held by the fragment manager.
    if (fragmentManager.findFragmentByTag("app_rate_dialog") == null) {
      new AppRateDialog().show(fragmentManager, "app_rate_dialog");
    }

  }

  @Override
  public void rateApp() {
    openUrl("https://play.google.com/store/apps/details?id=com.example.app");
  }

  @Override
  public void goBack() {
    // Delegates to the host's own back handling, so the result is whatever that activity does on
    // back.
    this.getAliveActivity().onBackPressed();
  }

  @Override
  public void sendWishes() {
    Activity activity = getAliveActivity();
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("message/rfc822");
    intent.putExtra(Intent.EXTRA_EMAIL, SUPPORT_EMAILS);
    intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.user_wishes_message_subject));

    // Catching Throwable means that a device with no mail app, or any other start failure, leaves
    // the request silently ignored.
    try {
      activity.startActivity(intent);
    } catch (Throwable ignored) {
    }
  }

  @Override
  public void sendTechSupport() {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("message/rfc822");
    // Blocks the calling thread until the token source emits, and the result becomes the "User:"
    // line of the message.
    String userName = this.appContext.userRepository.token().blockingGet();
    CookieJar cookieJar = this.appContext.httpClient.cookieJar();
    // find the session cookie stored for the service host
    Cookie sessionCookie = null;
    // Only cookies the jar would send to the API base URL are searched, and the first one named
    // "session_token" wins. When none is found, the session line carries the text "null".
    for (Cookie cookie : cookieJar.loadForRequest(HttpUrl.get(AppModule.apiBaseUrl(this.appContext.context)))) {
      if ("session_token".equals(cookie.name())) {
        sessionCookie = cookie;
        break;
      }
    }

    StringBuilder builder = new StringBuilder();
    builder.append(this.appContext.context.getString(R.string.tech_support_message_prolog));
    builder.append("\n\n\n\n\n\n\n");
    builder.append("App: com.example.app 1.3\n");
    builder.append("Device: ");
    builder.append(Build.MANUFACTURER);
    builder.append(' ');
    builder.append(Build.MODEL);
    builder.append(" (Android ");
    builder.append(Build.VERSION.RELEASE);
    builder.append(")\n");
    builder.append("User: ");
    builder.append(userName);
    builder.append('\n').append("Session: ").append(sessionCookie != null ? sessionCookie.value() : null).append("\n\n");
    intent.putExtra(Intent.EXTRA_TEXT, builder.toString());
    intent.putExtra(Intent.EXTRA_EMAIL, AppContext.TECH_SUPPORT_EMAILS);
    intent.putExtra(Intent.EXTRA_SUBJECT, this.appContext.context.getString(R.string.tech_support_message_subject));
    // The host is fetched only here, after the message is built, so a dead activity throws only
    // once the token and cookies have already been read. A missing mail app is swallowed.
    try {
      getAliveActivity().startActivity(intent);
    } catch (ActivityNotFoundException ignored) {
    }
  }

  @Override
  public void showAgreement() {
    Activity activity = getAliveActivity();
    WebpageParameters param = new WebpageParameters(activity.getString(R.string.agreement_title), "https://webtv.example/offers/offers.html");
    Intent intent = new Intent(activity, WebpageActivity.class);
    intent.putExtra("parameters", param);
    activity.startActivity(intent);
  }

  @Override
  public void openUrl(String url) {
    // Custom Tabs intent with a black toolbar
    Intent intent = new Intent(Intent.ACTION_VIEW);
    CustomTabColorSchemeParams.Builder builder = new CustomTabColorSchemeParams.Builder();
    builder.setToolbarColor(Color.BLACK);
    // The share item and URL-bar hiding extras are set by their raw keys. A session extra holding
    // a null binder is added because the intent has none, and the presence of that extra marks the
    // intent as a Custom Tabs request for browsers that support them.
    intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", true);
    intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
    if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
      Bundle sessionBundle = new Bundle();
      sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
      intent.putExtras(sessionBundle);
    }
    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
    // Because setToolbarColor was called, the built params carry black, so the toolbar color extra
    // is added to the intent.
    Integer toolbarColor = builder.build().toolbarColor;
    Bundle colorBundle = new Bundle();
    if (toolbarColor != null) {
      colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
    }
    intent.putExtras(colorBundle);
    FragmentActivity host = getAliveActivity();
    // The data URI is set after the host check. If no app handles the URL,
    // ActivityNotFoundException is swallowed and nothing opens.
    intent.setData(Uri.parse(url));
    try {
      ContextCompat.startActivity(host, intent, null);
    } catch (ActivityNotFoundException ignored) {
    }
  }

  @Override
  public void showAbout() {
    Activity activity = getAliveActivity();
    // Works like showAgreement and differs only in title and page; the "parameters" extra carries
    // both to the webpage screen.
    WebpageParameters param = new WebpageParameters(activity.getString(R.string.about_title), "https://webtv.example/offers/about.html");
    Intent intent = new Intent(activity, WebpageActivity.class);
    intent.putExtra("parameters", param);
    activity.startActivity(intent);
  }
}
