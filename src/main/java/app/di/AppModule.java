package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import ru.vellanix.wifirelite.R;

/**
 * The app's settings (shipped in res/values/shell_settings.xml) and preferences. Each value is
 * read once per component.
 */
public final class AppModule {

    /**
     * The system property wifirelite.api.baseUrl, if set, points a run at another server. The
     * session cookie is stored for this host too.
     */
    public static String apiBaseUrl(Context context) {
        return System.getProperty("wifirelite.api.baseUrl", context.getString(R.string.settings_api_base_url));
    }

    /** Sent as the register call's client. */
    public String clientId(Context context) {
        return context.getString(R.string.settings_client_id);
    }

    /** Signs the register call. */
    public String salt(Context context) {
        return context.getString(R.string.settings_salt);
    }

    /** Every HTTP request's User-Agent, the player's too. */
    public String userAgent(Context context) {
        return context.getString(R.string.settings_user_agent);
    }

    /** Fills the ad trackings' application id placeholder. */
    public String applicationId(Context context) {
        return context.getString(R.string.settings_application_id);
    }

    /** Fills the ad trackings' device type placeholder. */
    public String deviceType(Context context) {
        return context.getString(R.string.settings_device_type);
    }

    /** Handed to the advert timing tracker. */
    public String advertUrl(Context context) {
        return context.getString(R.string.settings_advert_url);
    }

    public SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
