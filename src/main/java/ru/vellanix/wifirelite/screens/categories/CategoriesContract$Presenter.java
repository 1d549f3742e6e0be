package ru.vellanix.wifirelite.screens.categories;

import app.categories.CategoryItem;

import h.o.c;
import h.o.l_2;

import ru.vellanix.wifirelite.common.mvp.presenter.BasePresenter;

public interface CategoriesContract$Presenter extends BasePresenter {

    void onItemClick(CategoryItem item);

    void onErrorButtonClick();

    /**
     * Each default delegates to the empty BasePresenter handler for the same event, so it has no
     * effect unless an implementation overrides it.
     */
    final class CategoriesPresenterDefaults {
        @l_2(c.a.ON_START)
        public static void start(CategoriesContract$Presenter _this) {
            BasePresenter.LifecycleDefaults.start(_this);
        }

        @l_2(c.a.ON_STOP)
        public static void stop(CategoriesContract$Presenter _this) {
            BasePresenter.LifecycleDefaults.stop(_this);
        }

        @l_2(c.a.ON_DESTROY)
        public static void destroy(CategoriesContract$Presenter _this) {
            BasePresenter.LifecycleDefaults.destroy(_this);
        }
    }
}
