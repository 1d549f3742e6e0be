/*
 * Dagger factory that builds a new InfoPresenter on each get() call from the info view, the
 * version provider and the router. All three providers are queried on every call, so any reuse of
 * instances comes from their own scoping.
 */
package app.info;

import app.navigation2.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.vellanix.wifirelite.screens.info.InfoPresenter;

public final class InfoPresenter_Factory implements Factory
{
    public final Provider<InfoView> view;
    public final Provider<VersionProvider> versionProvider;
    public final Provider<Router> router;

    public InfoPresenter_Factory(final Provider<InfoView> view, final Provider<VersionProvider> versionProvider, final Provider<Router> router) {
        this.view = view;
        this.versionProvider = versionProvider;
        this.router = router;
    }

    @Override
    public Object get() {
        return new InfoPresenter(this.view.get(), this.versionProvider.get(), this.router.get());
    }
}
