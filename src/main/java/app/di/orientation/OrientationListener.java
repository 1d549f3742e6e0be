/*
 * Turns raw sensor angles from OrientationEventListener into Orientation values and pushes each
 * one to an RxJava emitter while the subscription is still live.
 */
package app.di.orientation;

import android.content.Context;
import android.view.OrientationEventListener;

import app.di.orientation.OrientationObserver.Orientation;
import app.di.orientation.OrientationObserver.OrientationSource;

import io.reactivex.FlowableEmitter;

public final class OrientationListener extends OrientationEventListener {
    public final FlowableEmitter<Orientation> emitter;

    public OrientationListener(final OrientationSource observer, final FlowableEmitter<Orientation> emitter, Context context) {
        super(context);
        this.emitter = emitter;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Angles are bucketed around the four directions: 0 to 45 and above 315 stay PORTRAIT, 46
        // to 135 give REVERSE_LANDSCAPE, 136 to 225 give REVERSE_PORTRAIT, and 226 to 315 give
        // LANDSCAPE. For example, 300 gives LANDSCAPE and 350 gives PORTRAIT.
        Orientation orientationResult = Orientation.PORTRAIT;
        if (orientation < 0) {
            // A negative angle means the orientation cannot be determined
            orientationResult = Orientation.UNKNOWN;
        } else if (orientation > 45) {
            if (orientation <= 135) {
                orientationResult = Orientation.REVERSE_LANDSCAPE;
            } else if (orientation <= 225) {
                orientationResult = Orientation.REVERSE_PORTRAIT;
            } else if (orientation <= 315) {
                orientationResult = Orientation.LANDSCAPE;
            }
        }
        if (!emitter.isCancelled()) {
            emitter.onNext(orientationResult);
        }
    }
}
