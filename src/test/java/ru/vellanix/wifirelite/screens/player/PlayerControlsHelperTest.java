/*
 * Checks that PlayerControlsHelper hides a bare PlayerControls view on a timer. Time moves only
 * when the main looper is idled. The helper must be started and set to playing before it counts.
 * The volume drag is driven by calling the volume bar's listener directly.
 */
package ru.vellanix.wifirelite.screens.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.vellanix.wifirelite.widget.playercontrols.PlayerControls;
import ru.vellanix.wifirelite.widget.volumecontrol.VolumeControl;

/** While playing, the controls hide 5 s after the last interaction, never during a volume drag, and a tap shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerControlsHelperTest {

    @Test
    public void controlsAutoHideExceptWhileTheVolumeIsDragged() {
        // The app theme is set before the view is built, so the controls are created under
        // AppTheme.
        Application context = RuntimeEnvironment.getApplication();
        context.setTheme(ru.vellanix.wifirelite.R.style.AppTheme);
        PlayerControls controls = new PlayerControls(context, Robolectric.buildAttributeSet().build());
        PlayerControlsHelper helper = new PlayerControlsHelper(controls);
        helper.onStart();
        helper.setPlaying(true);
        VolumeControl volume = controls.volumeControl;

        // The drag starts 2 s in, and 10 s later, well past the 5 s delay, the controls still
        // show.
        idle(2_000);
        volume.seekBarListener.onStartTrackingTouch(volume.seekBar);
        idle(10_000);
        assertEquals(View.VISIBLE, controls.seekBar.getVisibility());

        volume.seekBarListener.onStopTrackingTouch(volume.seekBar);
        // The delay restarts at release, so the bar shows at 4.9 s and is gone at 5.0 s.
        idle(4_900);
        assertEquals(View.VISIBLE, controls.seekBar.getVisibility());
        idle(100);
        assertEquals(View.GONE, controls.seekBar.getVisibility());
        // Hidden controls differ by view: the seek bar becomes GONE but the play/pause button only
        // INVISIBLE.
        assertEquals(View.INVISIBLE, controls.playPauseButton.getVisibility());

        // A tap shows the controls at once and starts a fresh 5 s countdown.
        controls.tapListener.invoke();
        assertEquals(View.VISIBLE, controls.seekBar.getVisibility());
        idle(5_000);
        assertEquals(View.GONE, controls.seekBar.getVisibility());
    }

    /**
     * Advances the main looper's clock by ms, running each task that falls due in that span.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
