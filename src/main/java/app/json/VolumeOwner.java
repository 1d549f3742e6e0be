package app.json;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;

/**
 * The audio event dispatcher a {@link VolumeChangeTask} is posted for; {@code target} is the
 * listener the task calls.
 */
public final class VolumeOwner {
    public final AudioRendererEventListener target;

    public VolumeOwner(AudioRendererEventListener target) {
        this.target = target;
    }
}
