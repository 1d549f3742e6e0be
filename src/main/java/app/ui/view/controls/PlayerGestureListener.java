package app.ui.view.controls;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.vellanix.wifirelite.widget.playercontrols.PlayerControls;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final PlayerControls controls;

    public PlayerGestureListener(final PlayerControls controls) {
        super();
        this.controls = controls;
    }

    /**
     * Always returns true, because we are always receiving motion touch events.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    /**
     * This runs before a double tap can be ruled out. With the seek bar disabled there is no
     * double-tap seek to wait for, so the tap listener fires here at once.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Collapse volume indicator at any tap
        if (controls.volumeControl.expanded) {
            controls.volumeControl.setExpanded(false);
        }

        if (!controls.seekBar.isEnabled()) {
            final Function0<Unit> tapListener = controls.tapListener;
            if (tapListener != null) {
                tapListener.invoke();
            }
        }

        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // With the seek bar enabled the tap listener fires only here, so a single tap reaches it
        // on exactly one of the two paths.
        if (controls.seekBar.isEnabled()) {
            // A pending MESSAGE_SEEKING_COMPLETED makes a single tap act as a seek tap instead
            // of a plain tap.
            if (controls.handler.hasMessages(PlayerControls.MESSAGE_SEEKING_COMPLETED)) {
                PlayerControls.handleSeekTap(controls, e);
            } else {
                final Function0<Unit> tapListener = controls.tapListener;
                if (tapListener != null) {
                    tapListener.invoke();
                }
            }
        }

        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Collapse volume indicator at any tap
        if (controls.volumeControl.expanded) {
            controls.volumeControl.setExpanded(false);
        }

        // Double tap is valid only while time seekbar is active
        if (controls.seekBar.isEnabled()) {
            PlayerControls.handleSeekTap(controls, e);
        }

        // Consumes the double tap whether or not a seek happened.
        return true;
    }
}
