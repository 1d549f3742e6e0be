package app.core.common.view.volume;

import android.view.View;

import ru.vellanix.wifirelite.widget.volumecontrol.VolumeControl;

/**
 * A tap on the volume icon expands the control, or collapses it when expanded.
 */
public final class IconClickListener implements View.OnClickListener {
    public final VolumeControl control;

    public IconClickListener(VolumeControl control) {
        this.control = control;
    }

    @Override
    public void onClick(View view) {
        control.setExpanded(!control.expanded);
    }
}
