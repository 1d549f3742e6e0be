/*
 * A Dagger factory that builds a new UserIdProvider on every get(), passing in the
 * SharedPreferences that its provider returns at that moment.
 */
package app.user;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserIdProviderFactory implements Factory<UserIdProvider> {

    public final Provider<SharedPreferences> preferences;

    public UserIdProviderFactory(Provider<SharedPreferences> preferences) {
        this.preferences = preferences;
    }

    @Override
    public UserIdProvider get() {
        return new UserIdProvider(preferences.get());
    }

}
