package ru.vellanix.wifirelite.screens.categories;

import app.categories.CategoryItem;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.wifirelite.common.mvp.presenter.BasePresenter;

public interface CategoriesContract$Presenter extends BasePresenter {

    void onItemClick(CategoryItem item);

    void onErrorButtonClick();

    /**
     * Each default delegates to the empty BasePresenter handler for the same event, so it has no
     * effect unless an implementation overrides it.
     */
    final class CategoriesPresenterDefaults {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public static void start(CategoriesContract$Presenter _this) {
            BasePresenter.DefaultImpls.start(_this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public static void stop(CategoriesContract$Presenter _this) {
            BasePresenter.DefaultImpls.stop(_this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public static void destroy(CategoriesContract$Presenter _this) {
            BasePresenter.DefaultImpls.destroy(_this);
        }
    }
}
