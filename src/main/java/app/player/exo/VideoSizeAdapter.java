package app.player.exo;

import com.google.android.exoplayer2.video.VideoListener;

/**
 * onSurfaceSizeChanged calls the interface default; subclasses override only what they need.
 */
public abstract class VideoSizeAdapter implements VideoListener {

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        VideoListener.super.onSurfaceSizeChanged(width, height);
    }
}
