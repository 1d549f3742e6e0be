package ru.vellanix.wifirelite.screens.apprate;

import h.o.c;
import h.o.l_2;

import ru.vellanix.wifirelite.common.mvp.presenter.BasePresenter;

public interface AppRateContract$Presenter extends BasePresenter {

    /**
     * appRating is passed on as given; no range is checked at this level.
     */
    void onRatingChaned(int appRating);

    void onPositiveButtonClick();

    void onNegativeButtonClick();

    /**
     * Each default delegates to the empty BasePresenter handler for the same event, so it has no
     * effect unless an implementation overrides it.
     */
    final class AppRatePresenterDefaults {
        @l_2(c.a.ON_START)
        public static void start(AppRateContract$Presenter _this) {
            BasePresenter.LifecycleDefaults.start(_this);
        }

        @l_2(c.a.ON_STOP)
        public static void stop(AppRateContract$Presenter _this) {
            BasePresenter.LifecycleDefaults.stop(_this);
        }

        @l_2(c.a.ON_DESTROY)
        public static void destroy(AppRateContract$Presenter _this) {
            BasePresenter.LifecycleDefaults.destroy(_this);
        }
    }
}
