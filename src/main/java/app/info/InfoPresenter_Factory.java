package app.info;

import app.navigation2.Router;

import ru.vellanix.wifirelite.screens.info.InfoPresenter;

/**
 * Providers are resolved on every get(), so each InfoPresenter gets whatever they return at that
 * moment.
 */
public final class InfoPresenter_Factory implements l.a.b
{
    public final n.a.a<InfoView> view;
    public final n.a.a<VersionProvider> versionProvider;
    public final n.a.a<Router> router;

    public InfoPresenter_Factory(final n.a.a<InfoView> view, final n.a.a<VersionProvider> versionProvider, final n.a.a<Router> router) {
        this.view = view;
        this.versionProvider = versionProvider;
        this.router = router;
    }

    @Override
    public Object get() {
        // Arguments are resolved in constructor order: view, version provider, router.
        return new InfoPresenter(this.view.get(), this.versionProvider.get(), this.router.get());
    }
}
