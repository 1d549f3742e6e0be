/*
 * Checks three Android helpers under Robolectric: ThrowableLogger.formatMessage,
 * CallbackScheduler's cancel, and VolumeObserver. The scheduler and observer are driven through
 * the shadow main looper, and the volume through AudioManager. Each test runs its posted work or
 * broadcasts by idling that looper before asserting.
 */
package app.json;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidHelpersTest {

    @Test
    public void throwableLoggerNamesAMissingNetworkAndIndentsOtherTraces() {
        // The UnknownHostException sits two causes deep, so formatMessage must walk the cause
        // chain to find it.
        Exception offline = new RuntimeException(new IllegalStateException(new UnknownHostException("api.example")));
        // A missing network gives one short indented line instead of a stack trace.
        assertEquals("load failed\n  UnknownHostException (no network)\n", ThrowableLogger.formatMessage("load failed", offline));
        String trace = ThrowableLogger.formatMessage(null, new IllegalStateException("bad state"));
        // Other throwables are written as an indented trace, with the header indented two spaces
        // and the frames six; a null message prints as "null".
        assertTrue(trace, trace.startsWith("null\n  java.lang.IllegalStateException: bad state\n      at "));
        // With no throwable, the message comes back unchanged.
        assertEquals("plain", ThrowableLogger.formatMessage("plain", null));
    }

    @Test
    public void callbackSchedulerCancelsOnlyWhenScheduled() {
        CallbackScheduler scheduler = new CallbackScheduler(new Owner());
        boolean[] ran = new boolean[2];
        scheduler.handler.post(() -> ran[0] = true);
        scheduler.cancel(); // nothing scheduled: the callback stays
        // Runs the posted callback, which must still be queued after the ignored cancel.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
        // cancel only removes handler callbacks while this flag is set, and it clears the flag
        // afterwards.
        scheduler.scheduled = true;
        scheduler.handler.postDelayed(() -> ran[1] = true, 10);
        scheduler.cancel();
        // One second is far past the 10 ms delay, so the callback would have run had cancel not
        // removed it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(ran[1]);
        assertFalse(scheduler.scheduled);
    }

    @Test
    public void volumeObserverReportsChangedVolumeFromTheBroadcast() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        List<String> changes = new ArrayList<>();
        VolumeObserver observer = new VolumeObserver(context, new Handler(Looper.getMainLooper()),
                (volume, muted) -> changes.add(volume + (muted ? " muted" : "")));
        // The current music volume is read when the observer is built.
        assertEquals(5, observer.lastIndex);

        // A volume broadcast whose index equals lastIndex produces no callback.
        context.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(changes.isEmpty()); // nothing changed
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        context.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the new index is reported; " muted" is absent because the stream is not muted.
        assertEquals(List.of("9"), changes);
        observer.release();
        // release must unregister the broadcast receiver.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent("android.media.VOLUME_CHANGED_ACTION")).contains(observer.receiver));

        assertFalse(VolumeObserver.isStreamMuted(audio, AudioManager.STREAM_MUSIC));
        // Muting through AudioManager must be visible to isStreamMuted.
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
        assertTrue(VolumeObserver.isStreamMuted(audio, AudioManager.STREAM_MUSIC));
    }
}
