/*
 * Calls the presenter makes to update the player screen: switching between content, advert,
 * loading and error states, and pushing playback position, duration, timeline, volume, list items
 * and titles.
 */
package app.ads.playback;

import android.util.Rational;

import java.util.List;

import app.cache.rx.error.ErrorDescriptor;
import app.player.video.VideoPlayer;
import kotlin.jvm.functions.Function0;

public interface PlayerView {
    void showContent();

    /**
     * Skip and remaining times are suppliers, so the view can read current values whenever it
     * redraws instead of receiving one fixed number.
     */
    void showAdvertisement(boolean skippable, String actionText, Function0<Long> timeToSkip, Function0<Long> remainingTime);

    boolean isTablet();

    void showLoading();

    void setPosition(long position);

    void setAspectRatio(Rational rational);

    void setFullscreen(boolean fullscreen);

    void setProgressShown(boolean shown);

    void setAdView(AdPlaybackController.PlayerViewHolder playerViewHolder);

    void setPlaying(boolean playing);

    void setSeekEnabled(boolean enabled);

    void setPlaybackSource(VideoPlayer videoPlayer);

    void setDuration(long duration);

    void setItems(List<? extends ListItem> items);

    void setVolume(float volume);

    void showDataError(ErrorDescriptor errorDescriptor);

    void showSubtitle(String subtitle);

    void showTitle(String title);

    void showPlaybackError(ErrorDescriptor errorDescriptor);

    void setTimeline(long startMs, long endMs);
}
