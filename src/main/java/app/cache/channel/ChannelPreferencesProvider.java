/*
 * Dagger factory that builds a new ChannelPreferences from the provided Context on every get(),
 * each instance calling getDefaultSharedPreferences again.
 */
package app.cache.channel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelPreferencesProvider implements Factory {
    public final Provider<Context> context;

    public ChannelPreferencesProvider(Provider<Context> context) {
        this.context = context;
    }

    @Override
    public Object get() {
        Context context = this.context.get();
        return new ChannelPreferences(context);
    }
}
