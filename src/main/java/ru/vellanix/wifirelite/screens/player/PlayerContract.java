/*
 * Contract of the player screen's presenter: the screen forwards its clicks, seeks, volume
 * changes, back presses and skips to these methods, and the presenter follows the screen's resume
 * and pause.
 */
package ru.vellanix.wifirelite.screens.player;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import app.ads.playback.ListItem;

import ru.vellanix.wifirelite.common.mvp.presenter.BasePresenter;

public interface PlayerContract {

    interface Presenter extends BasePresenter {

        /**
         * These two annotated methods run on their own only once the presenter is added as an
         * observer of a Lifecycle; otherwise the caller must invoke them.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        void resume();

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        void pause();

        void onFullscreenButtonClick();

        void onChannelsButtonClick();

        void onActionButtonClick();

        void onErrorButtonClick();

        void onPlayPauseClick();

        void onSeekRequested(long seekPosition);

        void onVolumeChangeRequested(float volume);

        void onItemClick(ListItem item);

        boolean onBackPressed();

        void onSkipButtonClick();
    }
}
