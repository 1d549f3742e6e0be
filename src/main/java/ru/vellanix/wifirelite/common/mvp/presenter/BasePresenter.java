package ru.vellanix.wifirelite.common.mvp.presenter;

import h.o.c;
import h.o.d_2;
import h.o.l_2;

/**
 * Each method runs on the lifecycle event named in its annotation.
 */
public interface BasePresenter extends d_2 {

    @l_2(c.a.ON_START)
    void start();

    @l_2(c.a.ON_STOP)
    void stop();

    @l_2(c.a.ON_DESTROY)
    void destroy();

    /**
     * Empty bodies that implementations can delegate to when an event needs no handling.
     */
    final class LifecycleDefaults {
        @l_2(c.a.ON_START)
        public static void start(BasePresenter _this) {
        }

        @l_2(c.a.ON_STOP)
        public static void stop(BasePresenter _this) {
        }

        @l_2(c.a.ON_DESTROY)
        public static void destroy(BasePresenter _this) {
        }
    }
}
