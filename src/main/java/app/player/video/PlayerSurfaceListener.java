/*
 * Hands a TextureView's surface to a VideoPlayer: a new Surface when the texture becomes available
 * and null when it is destroyed. Size changes and frame updates are ignored.
 */
package app.player.video;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

public final class PlayerSurfaceListener implements TextureView.SurfaceTextureListener {
    public final VideoPlayer player;

    public PlayerSurfaceListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A fresh Surface wraps the texture each time it becomes available.
        player.setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // nop
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells TextureView to release the SurfaceTexture itself once this returns.
        player.setSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // nop
    }
}
