/*
 * Declares what the channel list screen's presenter must handle, an error-view button press and a
 * tap on a list item, on top of the base presenter's lifecycle methods. The nested holder lets
 * implementations reuse the base behaviour for destroy, start and stop.
 */
package ru.vellanix.wifirelite.screens.channels;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import app.channels.data.ListItem;

import ru.vellanix.wifirelite.common.mvp.presenter.BasePresenter;

public interface ChannelsContract$Preseneter extends BasePresenter {
    /**
     * Invoked by the error view's button listener that ChannelsFragment sets in onViewCreated.
     */
    void onErrorButtonClick();

    // called from ItemClickHandler
    void onItemClick(ListItem item);

    // Static forwarders to the base presenter's default lifecycle methods
    final class DefaultImpls {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public static void destroy(ChannelsContract$Preseneter presenter) {
            BasePresenter.DefaultImpls.destroy(presenter);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public static void start(ChannelsContract$Preseneter presenter) {
            BasePresenter.DefaultImpls.start(presenter);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public static void stop(ChannelsContract$Preseneter presenter) {
            BasePresenter.DefaultImpls.stop(presenter);
        }
    }
}
