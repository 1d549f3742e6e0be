package app.ads.playback;

import android.util.Rational;

import java.util.List;

import app.cache.rx.error.ErrorDescriptor;
import app.player.video.VideoPlayer;
import kotlin.jvm.functions.Function0;

/**
 * Operations on the player screen, called by the presenter.
 */
public interface PlayerView {
    void finish();

    /**
     * The two Function0 arguments give the view Long values it can query on demand, instead of
     * values fixed at this call.
     */
    void initPlayback(boolean z, String str, Function0<Long> aVar, Function0<Long> aVar2);

    boolean isPlaying();

    void hideControls();

    void seekTo(long j);

    void setAspectRatio(Rational rational);

    void setControlsVisible(boolean z);

    void setFullscreen(boolean z);

    void setListener(AdPlaybackController.PlayerViewHolder playerViewHolder);

    void setLoading(boolean z);

    void setMuted(boolean z);

    void setPlaybackSource(VideoPlayer videoPlayer);

    void setStartTime(long j);

    void setTracks(List<? extends ListItem> list);

    void setVolume(float f);

    void showChannelList(ErrorDescriptor errorDescriptor);

    void showError(String str);

    void showMessage(String str);

    void showProgramInfo(ErrorDescriptor errorDescriptor);

    void showProgress(long j, long j2);
}
