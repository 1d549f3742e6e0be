/*
 * Player contract that extends MediaPlayerControl with an output surface, listener registration,
 * volume, release, and source selection with extra tag strings.
 */
package app.player.video;

import android.view.Surface;
import android.widget.MediaController;

import app.player.listener.ErrorListener;
import app.player.listener.FinishListener;
import app.player.listener.PrepareListener;
import app.player.listener.RenderListener;
import app.player.listener.SizeListener;
import app.player.listener.StartStopListener;

public interface VideoPlayer extends MediaController.MediaPlayerControl {

    /**
     * PlayerSurfaceListener passes null here when the texture is destroyed, so implementations
     * must accept null.
     */
    void setSurface(Surface surface);

    void addBufferingListener(StartStopListener listener);
    void addPrepareListener(PrepareListener listener);
    void addFinishListener(FinishListener listener);
    void setErrorListener(ErrorListener listener);
    void addSizeListener(SizeListener listener);
    void addRenderListener(RenderListener listener);

    void setVolume(float volume);
    void release(boolean keepAdsLoader);

    /**
     * advTags is varargs and may be empty.
     */
    void setSource(String src, String... advTags);

    public long getWallClockPosition();
}
