package ru.vellanix.wifirelite.screens.apprate;

import androidx.lifecycle.LifecycleOwner;

/**
 * Registers the rate helper on a screen's lifecycle, so it runs its gates while the screen is
 * resumed.
 */
public final class AppRateLauncher {

    private AppRateLauncher() {
    }

    public static void launch(LifecycleOwner owner, AppRateHelper appRateHelper) {
        owner.getLifecycle().addObserver(appRateHelper);
    }
}
