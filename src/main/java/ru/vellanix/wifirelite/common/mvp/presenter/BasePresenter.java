/*
 * Presenter contract tied to an AndroidX lifecycle. Once an implementation is added as an
 * observer, start, stop and destroy run on ON_START, ON_STOP and ON_DESTROY.
 */
package ru.vellanix.wifirelite.common.mvp.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public interface BasePresenter extends LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    default void stop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    default void destroy() {
    }

    /**
     * Static no-op versions of the three callbacks, which the screen contracts forward to.
     */
    final class DefaultImpls {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public static void start(BasePresenter _this) {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public static void stop(BasePresenter _this) {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public static void destroy(BasePresenter _this) {
        }
    }
}
