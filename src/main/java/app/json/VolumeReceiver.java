package app.json;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The volume-change broadcast receiver of a {@link VolumeObserver}: on each broadcast it reads the
 * stream's volume and mute state again on the observer's handler and tells the listener when
 * either changed.
 */
public final class VolumeReceiver extends BroadcastReceiver {
    public final VolumeObserver observer;

    public VolumeReceiver(VolumeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        observer.handler.post(this::update);
    }

    private void update() {
        VolumeObserver observer = this.observer;
        int volume = observer.audioManager.getStreamVolume(observer.streamType);
        boolean muted = VolumeObserver.isStreamMuted(observer.audioManager, observer.streamType);
        if (observer.lastIndex != volume || observer.wasMuted != muted) {
            observer.lastIndex = volume;
            observer.wasMuted = muted;
            observer.listener.onStreamVolumeChanged(volume, muted);
        }
    }
}
