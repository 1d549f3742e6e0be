/*
 * Watches the volume of the music stream. The constructor records the current volume index and
 * mute state, then registers a receiver for the system volume-changed broadcast on the application
 * context, and release undoes that registration.
 */
package app.json;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

import com.google.android.exoplayer2.util.Util;
import com.google.common.base.Preconditions;

public final class VolumeObserver {
    public int lastIndex;
    public final Context context;
    public boolean wasMuted;
    public final AudioManager audioManager;
    public final VolumeListener listener;
    public final Handler handler;
    public final int streamType;
    public final VolumeReceiver receiver;
    public boolean muted;

    public VolumeObserver(Context context, Handler handler, VolumeListener listener) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.listener = listener;
        AudioManager manager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager fails here with a NullPointerException rather than later.
        Preconditions.checkNotNull(manager);
        this.audioManager = manager;
        this.streamType = AudioManager.STREAM_MUSIC;
        this.lastIndex = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.wasMuted = isStreamMuted(this.audioManager, this.streamType);
        this.receiver = new VolumeReceiver(this);
        this.context.registerReceiver(this.receiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }

    public void release() {
        // Else the application context keeps the receiver, and through it this observer, for good.
        this.context.unregisterReceiver(this.receiver);
    }

    public static boolean isStreamMuted(AudioManager manager, int streamType) {
        // Before API 23 there is no isStreamMute, so a volume of 0 is taken as muted.
        return Util.SDK_INT >= 23?manager.isStreamMute(streamType):manager.getStreamVolume(streamType) == 0;
    }
}
