/*
 * Declares the actions the info screen's presenter handles, taps on the about, agreement and error
 * report entries, on top of the base presenter's lifecycle methods. The nested holder forwards
 * destroy, start and stop to the base defaults, and InfoPresenter.destroy calls through it.
 */
package ru.vellanix.wifirelite.screens.info;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.wifirelite.common.mvp.presenter.BasePresenter;

public interface InfoContract$Preseneter extends BasePresenter {
    /**
     * Called by the click listeners that InfoFragment_ViewBinding attaches.
     */
    void onAboutItemClick();

    void onAgreementItemClick();

    void onErrorReportItemClick();

    // Static forwarders to the base presenter's default lifecycle methods
    final class DefaultImpls {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public static void destroy(InfoContract$Preseneter presenter) {
            BasePresenter.DefaultImpls.destroy(presenter);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public static void start(InfoContract$Preseneter presenter) {
            BasePresenter.DefaultImpls.start(presenter);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public static void stop(InfoContract$Preseneter presenter) {
            BasePresenter.DefaultImpls.stop(presenter);
        }
    }
}
