/*
 * Relays volume tracking start and stop from a VolumeControl to every listener in the player
 * controls' volumeTrackingListeners. Listeners receive the PlayerControls, not the VolumeControl
 * view, and are called in the collection's iteration order; an empty collection means nothing
 * happens.
 */
package app.ui.view.controls;

import ru.vellanix.wifirelite.widget.playercontrols.PlayerControls;
import ru.vellanix.wifirelite.widget.volumecontrol.VolumeControl;

public final class VolumeControlListener implements VolumeControl.VolumeTrackingListener {
    public final PlayerControls controls;

    public VolumeControlListener(PlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public void onTrackingStart(VolumeControl view) {
        for (final PlayerControls.ControlsClickListener listener : controls.volumeTrackingListeners) {
            listener.onVolumeTrackingStart(controls);
        }
    }

    @Override
    public void onTrackingStop(VolumeControl view) {
        for (final PlayerControls.ControlsClickListener listener : controls.volumeTrackingListeners) {
            listener.onVolumeTrackingStop(controls);
        }
    }
}
