package app.json;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.util.Util;

/**
 * Captures the values at creation so the change can be posted and delivered later unchanged.
 */
public final class VolumeChangeTask implements Runnable {
    public final VolumeOwner owner;
    public final int index;
    public final long timeUs;
    public final long durationUs;

    public VolumeChangeTask(VolumeOwner owner, int index, long timeUs, long durationUs) {
        this.owner = owner;
        this.index = index;
        this.timeUs = timeUs;
        this.durationUs = durationUs;
    }

    @Override
    public final void run() {
        VolumeOwner owner = this.owner;
        int index = this.index;
        long timeUs = this.timeUs;
        long durationUs = this.durationUs;
        AudioRendererEventListener target = owner.target;
        int sdkInt = Util.SDK_INT;
        // Runs on whichever thread executes this task.
        target.onAudioUnderrun(index, timeUs, durationUs);
    }
}
