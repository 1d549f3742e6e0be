/*
 * Presenter contract that adds three handlers to the lifecycle callbacks from BasePresenter: one
 * for a rating change, which takes an int rating, and one each for the positive and negative
 * buttons.
 */
package ru.vellanix.wifirelite.screens.apprate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.wifirelite.common.mvp.presenter.BasePresenter;

public interface AppRateContract$Presenter extends BasePresenter {

    void onRatingChaned(int appRating);

    void onPositiveButtonClick();

    void onNegativeButtonClick();

    /**
     * Static helpers that take the presenter explicitly and forward each lifecycle callback to the
     * matching no-op method in BasePresenter.DefaultImpls.
     */
    final class AppRatePresenterDefaults {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public static void start(AppRateContract$Presenter _this) {
            BasePresenter.DefaultImpls.start(_this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public static void stop(AppRateContract$Presenter _this) {
            BasePresenter.DefaultImpls.stop(_this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public static void destroy(AppRateContract$Presenter _this) {
            BasePresenter.DefaultImpls.destroy(_this);
        }
    }
}
