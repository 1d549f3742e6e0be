/*
 * Dagger factory that builds a new AutoRotationController on each get() call, passing a context,
 * the player view and an orientation observer. Every call asks all three providers again. Whether
 * instances are shared therefore depends on how those providers are scoped.
 */
package app.ads.playback;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import app.di.orientation.OrientationObserver;

public final class AutoRotationController_Factory implements Factory
{
    public final Provider<Context> contextProvider;
    public final Provider<PlayerView> playerViewProvider;
    public final Provider<OrientationObserver> orientationObserverProvider;

    public AutoRotationController_Factory(final Provider<Context> contextProvider, final Provider<PlayerView> playerViewProvider, final Provider<OrientationObserver> orientationObserverProvider) {
        this.contextProvider = contextProvider;
        this.playerViewProvider = playerViewProvider;
        this.orientationObserverProvider = orientationObserverProvider;
    }

    @Override
    public Object get() {
        return new AutoRotationController(this.contextProvider.get(), this.playerViewProvider.get(), this.orientationObserverProvider.get());
    }
}
