/*
 * Captures an index and two time values so that run can later pass them unchanged to
 * onAudioUnderrun on the owner's target.
 */
package app.json;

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
        this.owner.target.onAudioUnderrun(this.index, this.timeUs, this.durationUs);
    }
}
