/*
 * Holds rotation-lock state for a PlayerView and switches the view's fullscreen mode to match.
 * AutoRotateObserver reads isAutoRotateEnabled and resolver and calls setRotationLock. The view is
 * changed only while isActive is true, so a lock set while inactive is only recorded.
 */
package app.ads.playback;

import android.content.ContentResolver;
import android.content.Context;

import app.cache.rx.subscribe.DisposableHolder;
import app.di.orientation.OrientationObserver;

public final class AutoRotationController {
    public boolean isActive;
    public boolean isAutoRotateEnabled;
    public boolean isRotationLocked;
    public final PlayerView view;
    public final ContentResolver resolver;
    public final DisposableHolder orientationDisposable;
    public final OrientationObserver orientationObserver;

    public final void setRotationLock(boolean locked) {
        // Passing the value already held does nothing, so setFullscreen is never called twice for
        // the same state.
        if (locked != this.isRotationLocked) {
            this.isRotationLocked = locked;
            if (this.isActive) {
                this.view.setFullscreen(locked);
            }
        }
    }

    public AutoRotationController(Context context, PlayerView playerView, OrientationObserver orientationObserver) {
        this.view = playerView;
        this.orientationObserver = orientationObserver;
        this.resolver = context.getContentResolver();
        this.orientationDisposable = new DisposableHolder();
    }
}
