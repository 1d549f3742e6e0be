package app.di.orientation;

import android.content.Context;

import m.a.d0.a.g_2;
import m.a.h_2;
import m.a.i_2;
import m.a.j_2;

public final class OrientationObserver {

    public final h_2<Orientation> orientationObservable;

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
        // The application context is used so the long-lived source does not keep an Activity
        // alive.
        orientationObservable = h_2.i(new OrientationSource(context.getApplicationContext()),
                m.a.a.LATEST)
                .m();
    }

    public static final class OrientationSource implements j_2<Orientation> {

        public final Context context;

        public OrientationSource(final Context context) {
            this.context = context;
        }

        @Override
        public void a(final i_2<Orientation> emitter) {
            // Each subscription gets its own listener. It is enabled at once and turned off only
            // through the cancel chain built below.
            final OrientationListener orientationListener = new OrientationListener(this, emitter, context);
            orientationListener.enable();
            final DisableOrientationAction cancelAction = new DisableOrientationAction(orientationListener);
            final CancelHandler cancellable = new CancelHandler(cancelAction);
            // Disable the listener once the subscription is cancelled
            final m.a.d0.e.b.e.a baseEmitter = (m.a.d0.e.b.e.a) emitter;
            // The cast above requires that concrete emitter class; any other emitter type throws
            // ClassCastException there.
            final m.a.d0.a.a disposable = new m.a.d0.a.a(cancellable);
            final g_2 serial = baseEmitter.b_3;
            m.a.d0.a.c.e(serial, disposable);
        }
    }
}
