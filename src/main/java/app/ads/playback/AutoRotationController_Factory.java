package app.ads.playback;

import android.content.Context;

import app.di.orientation.OrientationObserver;

/**
 * Each get() resolves all three providers and builds a new controller, which takes the context's
 * content resolver.
 */
public final class AutoRotationController_Factory implements l.a.b
{
    public final n.a.a<Context> contextProvider;
    public final n.a.a<PlayerView> playerViewProvider;
    public final n.a.a<OrientationObserver> orientationObserverProvider;

    public AutoRotationController_Factory(final n.a.a<Context> contextProvider, final n.a.a<PlayerView> playerViewProvider, final n.a.a<OrientationObserver> orientationObserverProvider) {
        this.contextProvider = contextProvider;
        this.playerViewProvider = playerViewProvider;
        this.orientationObserverProvider = orientationObserverProvider;
    }

    @Override
    public Object get() {
        return new AutoRotationController(this.contextProvider.get(), this.playerViewProvider.get(), this.orientationObserverProvider.get());
    }
}
