/*
 * Holds the default SharedPreferences, obtained once from the given Context at construction.
 */
package app.cache.channel;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public final class ChannelPreferences {
    public final SharedPreferences preferences;

    public ChannelPreferences(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
