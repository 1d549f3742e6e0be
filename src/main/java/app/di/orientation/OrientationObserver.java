/*
 * Exposes device orientation as a Flowable of Orientation values. Each subscriber gets its own
 * OrientationListener, which is enabled on subscribe and disabled on cancellation through a
 * DisableOrientationAction wrapped in a CancelHandler, so the sensor listener runs only while that
 * subscription is active.
 */
package app.di.orientation;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public final class OrientationObserver {

    public final Flowable<Orientation> orientationObservable;

    public enum Orientation {
        /**
         * Cannot determine the screen orientation
         */
        UNKNOWN,
        /**
         * Portrait mode.
         */
        PORTRAIT,
        /**
         * Reverse portrait mode.
         */
        REVERSE_PORTRAIT,
        /**
         * Landscape mode.
         */
        LANDSCAPE,
        /**
         * Reverse landscape mode.
         */
        REVERSE_LANDSCAPE;
    }

    public OrientationObserver(final Context context) {
        // The source keeps only the application context, not the caller's. LATEST backpressure
        // keeps just the newest value for slow consumers, and distinctUntilChanged drops repeats,
        // so only real changes such as PORTRAIT to LANDSCAPE reach subscribers.
        orientationObservable = Flowable.create(new OrientationSource(context.getApplicationContext()),
                BackpressureStrategy.LATEST)
                .distinctUntilChanged();
    }

    public static final class OrientationSource implements FlowableOnSubscribe<Orientation> {

        public final Context context;

        public OrientationSource(final Context context) {
            this.context = context;
        }

        @Override
        public void subscribe(final FlowableEmitter<Orientation> emitter) {
            final OrientationListener orientationListener = new OrientationListener(this, emitter, context);
            // Enabling happens before the cancellable is set, so readings can be emitted as soon
            // as subscribe runs.
            orientationListener.enable();
            final DisableOrientationAction cancelAction = new DisableOrientationAction(orientationListener);
            final CancelHandler cancellable = new CancelHandler(cancelAction);
            // Disable the listener once the subscription is cancelled
            emitter.setCancellable(cancellable);
        }
    }
}
