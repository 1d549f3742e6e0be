package app.core.common.view.volume;

import android.widget.SeekBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.vellanix.wifirelite.widget.volumecontrol.VolumeControl;

/**
 * Turns drags of the volume bar into a volume of progress / max for the change listener, and
 * reports the start and stop of the drag to the tracking listener.
 */
public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VolumeControl control;

    public VolumeSeekBarListener(VolumeControl control) {
        this.control = control;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            final float volume = (float) progress / seekBar.getMax();
            control.volume = volume;
            final Function1<? super Float, Unit> listener = control.volumeChangeListener;
            if (listener != null) {
                listener.invoke(volume);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        final VolumeControl.VolumeTrackingListener listener = control.volumeTrackingTouchListener;
        if (listener != null) {
            listener.onTrackingStart(control);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        final VolumeControl.VolumeTrackingListener listener = control.volumeTrackingTouchListener;
        if (listener != null) {
            listener.onTrackingStop(control);
        }
    }
}
