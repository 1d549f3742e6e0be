/*
 * Tests PlayerControls on its own, without a player or layout file. Seeks are observed through a
 * listener added to seekListeners. Tap seeking is driven through handleSeekTap with ACTION_UP
 * events, and its debounce is advanced by idling the main looper.
 */
package ru.vellanix.wifirelite.widget.playercontrols;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;

import app.ui.view.controls.SeekBarListener;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Tap seeking adds 10 s per tap and sends one seek, clamped to the timeline, 800 ms after the last tap; a touch of
 * the seek bar without a drag sends none; in relative mode the labels show the playback times.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerControlsSeekTest {

    @Test
    public void tapsAddUpAndTheSeekIsClampedToTheTimeline() {
        PlayerControls controls = controls();
        // A 1000 px width lets tap x choose a side: taps at 900 seek forward and taps at 100 seek
        // back.
        controls.layout(0, 0, 1000, 500);
        controls.setDuration(60_000);
        controls.setPosition(45_000);
        List<Long> seeks = new ArrayList<>();
        controls.seekListeners.add((c, position) -> seeks.add(position));

        // Two taps 500 ms apart add up to 20 s, and 500 ms after the second tap nothing has been
        // sent.
        controls.handleSeekTap(tap(900));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        controls.handleSeekTap(tap(900));
        assertEquals("20 сек", controls.seekByTapEndText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, seeks.size());
        // At 800 ms after the last tap the seek fires; 45 s + 20 s = 65 s is clamped to the 60 s
        // duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // 45 s + 20 s is past the 60 s timeline: one seek, to its end.
        assertEquals(Arrays.asList(60_000L), seeks);

        controls.setPosition(5_000);
        controls.handleSeekTap(tap(100));
        // Going back: 5 s − 20 s = −15 s is clamped to 0, and the controls' own position follows.
        controls.handleSeekTap(tap(100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(Arrays.asList(60_000L, 0L), seeks);
        assertEquals(0L, controls.getPosition());
    }

    @Test
    public void aTouchOfTheThumbWithoutADragSendsNoSeek() {
        PlayerControls controls = controls();
        controls.setDuration(60_000);
        controls.setPosition(45_000);
        List<Long> seeks = new ArrayList<>();
        controls.seekListeners.add((c, position) -> seeks.add(position));

        SeekBarListener thumb = new SeekBarListener(controls);
        // Start and stop with no progress change in between send nothing and leave the position at
        // 45 s.
        thumb.onStartTrackingTouch(controls.seekBar);
        thumb.onStopTrackingTouch(controls.seekBar);
        assertEquals(0, seeks.size());
        assertEquals(45_000L, controls.getPosition());
    }

    @Test
    public void inRelativeModeTheTimelineTimesLeaveTheDurationLabel() {
        PlayerControls controls = controls();
        controls.setDuration(90_000);
        // A timeline end time is set, yet the duration label still shows 90 000 ms as "1:30".
        controls.setTimelineEndTime(System.currentTimeMillis());
        assertEquals("1:30", controls.durationView.getText().toString());
    }

    private static PlayerControls controls() {
        Application context = RuntimeEnvironment.getApplication();
        // The theme is set before construction, so the view is built under AppTheme.
        context.setTheme(ru.vellanix.wifirelite.R.style.AppTheme);
        return new PlayerControls(context, Robolectric.buildAttributeSet().build());
    }

    private static MotionEvent tap(float x) {
        // An up event at x, with y fixed at 100 and zero times, is all handleSeekTap receives.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 100, 0);
    }
}
