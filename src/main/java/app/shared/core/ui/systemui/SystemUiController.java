package app.shared.core.ui.systemui;

import android.view.View;

/**
 * The fullscreen state of one window's system UI: MainActivity flips {@link #fullscreen} and sets
 * the system UI visibility flags on {@link #decorView}.
 */
public final class SystemUiController {
    public final View decorView;
    public boolean fullscreen;

    public SystemUiController(View decorView) {
        this.decorView = decorView;
    }
}
