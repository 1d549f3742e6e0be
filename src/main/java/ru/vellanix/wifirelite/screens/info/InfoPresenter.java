/*
 * Presenter for the info screen. Each entry tap is passed straight to the router, start shows the
 * model's version on the view, stop does nothing, and destroy uses the contract's default.
 */
package ru.vellanix.wifirelite.screens.info;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import app.navigation2.Router;
import app.info.InfoView;
import app.info.VersionProvider;

public final class InfoPresenter implements InfoContract$Preseneter {

    public final InfoView view;
    public final VersionProvider model;
    public final Router router;

    public InfoPresenter(final InfoView view,
                         final VersionProvider model,
                         final Router router) {
        this.view = view;
        this.model = model;
        this.router = router;
    }

    @Override
    public void onAgreementItemClick() {
        router.showAgreement();
    }

    @Override
    public void onErrorReportItemClick() {
        router.sendTechSupport();
    }

    @Override
    public void onAboutItemClick() {
        router.showAbout();
    }

    @Override
    public void start() {
        // The version is fetched from the model on every start call, not cached.
        view.showVersion(model.getVersion());
    }

    @Override
    public void stop() {

    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // Forwards through InfoContract$Preseneter.DefaultImpls to the base presenter's default
        // destroy.
        InfoContract$Preseneter.DefaultImpls.destroy(this);
    }
}
