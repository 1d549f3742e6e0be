/*
 * Presenter contract for the categories list. Item clicks and the error view's button are reported
 * here, in addition to the lifecycle callbacks from BasePresenter.
 */
package ru.vellanix.wifirelite.screens.categories;

import app.categories.CategoryItem;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.wifirelite.common.mvp.presenter.BasePresenter;

public interface CategoriesContract$Presenter extends BasePresenter {

    void onItemClick(CategoryItem item);

    void onErrorButtonClick();

    /**
     * Static forwarders that take the presenter as an argument and pass each lifecycle callback on
     * to the matching no-op method in BasePresenter.DefaultImpls.
     */
    final class CategoriesPresenterDefaults {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public static void start(CategoriesContract$Presenter presenter) {
            BasePresenter.DefaultImpls.start(presenter);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public static void stop(CategoriesContract$Presenter presenter) {
            BasePresenter.DefaultImpls.stop(presenter);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public static void destroy(CategoriesContract$Presenter presenter) {
            BasePresenter.DefaultImpls.destroy(presenter);
        }
    }
}
