package app.ui.view.controls;

import android.widget.SeekBar;

import media.util.time.DurationFormatter;

import ru.vellanix.wifirelite.widget.playercontrols.PlayerControls;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final PlayerControls controls;
    public long pendingPosition;

    public SeekBarListener(PlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // pendingPosition changes only for user drags while tracking. Otherwise it keeps its last
        // value; each drag starts it at the controls' position.
        if (fromUser && controls.tracking) {

            pendingPosition = progress;
            // The label follows the drag only in RELATIVE mode.
            if (controls.timeIndicationMode == PlayerControls.TimeIndicationMode.RELATIVE) {
                controls.positionView.setText(DurationFormatter.format(pendingPosition));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        controls.tracking = true;
        pendingPosition = controls.getPosition();
        for (final PlayerControls.ControlsStateListener listener : controls.seekTrackingListeners) {
            listener.onSeekTrackingStart(controls);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        controls.tracking = false;
        // No seek is sent when the drag ends where the controls already are.
        if (controls.getPosition() != pendingPosition) {
            controls.setPosition(pendingPosition);
            for (final PlayerControls.SeekListener listener : controls.seekListeners) {
                listener.onSeek(controls, pendingPosition);
            }
        }
        // The stop is reported after the seek listeners, pairing with the start call at drag start.
        for (final PlayerControls.ControlsStateListener listener : controls.seekTrackingListeners) {
            listener.onSeekTrackingStop(controls);
        }
    }
}
