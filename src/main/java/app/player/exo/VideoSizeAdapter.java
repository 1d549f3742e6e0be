package app.player.exo;

import com.google.android.exoplayer2.video.VideoListener;

/**
 * E calls the static p_2 helper; subclasses override only what they need.
 */
public abstract class VideoSizeAdapter implements VideoListener {

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        VideoListener.super.onSurfaceSizeChanged(width, height);
    }
}
