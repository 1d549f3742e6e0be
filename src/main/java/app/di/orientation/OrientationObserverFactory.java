/*
 * Dagger factory that, on each get call, pulls a Context from its provider and builds a new
 * OrientationObserver; it caches nothing itself.
 */
package app.di.orientation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrientationObserverFactory implements Factory {
    public final Provider<Context> contextProvider;

    public OrientationObserverFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        return new OrientationObserver(context);
    }
}
