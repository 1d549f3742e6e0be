/*
 * Reacts to each orientation emitted to this RxJava consumer by setting or releasing the rotation
 * lock on the shared AutoRotationController, which then updates the view. It acts only while the
 * controller's isAutoRotateEnabled flag is set and the system auto-rotate setting is on.
 */
package app.ads.playback;

import io.reactivex.functions.Consumer;

import android.provider.Settings;

import app.di.orientation.OrientationObserver;

public final class AutoRotateObserver<T>
implements Consumer {
    public final AutoRotationController controller;

    @Override
    public void accept(Object value) throws Settings.SettingNotFoundException {
        OrientationObserver.Orientation orientation = (OrientationObserver.Orientation) value;
        AutoRotationController autoRotationController = this.controller;
        if (autoRotationController.isAutoRotateEnabled) {
            // A value of 0 for this system setting means auto-rotate is switched off; getInt
            // throws SettingNotFoundException if the setting is absent.
            boolean autoRotateOff = Settings.System.getInt(autoRotationController.resolver, "accelerometer_rotation") == 0;
            if (!autoRotateOff) {
                int ordinal = orientation.ordinal();
                // Ordinals 1 and 2 release the lock, 3 and 4 set it, and any other ordinal, such
                // as 0, leaves it unchanged.
                if (ordinal != 1 && ordinal != 2) {
                    if (ordinal == 3 || ordinal == 4) {
                        autoRotationController.setRotationLock(true);
                    }
                } else {
                    autoRotationController.setRotationLock(false);
                }
            }
        }
    }

    public AutoRotateObserver(AutoRotationController autoRotationController) {
        this.controller = autoRotationController;
    }
}
