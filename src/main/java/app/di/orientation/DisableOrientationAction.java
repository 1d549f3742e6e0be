package app.di.orientation;

import o.k_2;
import o.p.b.f;
import o.p.b.o_2;

/**
 * Wraps OrientationListener.disable() as a no-argument call with a void result.
 */
public final class DisableOrientationAction extends f implements o.p.a.a<k_2> {
    public DisableOrientationAction(OrientationListener orientationListener) {
        super(0, orientationListener);
    }

    @Override
    public Object a() {
        ((OrientationListener) b_3).disable();
        return k_2.a;
    }

    @Override
    public String h() {
        return "disable";
    }

    @Override
    public o.r.c i() {
        return o_2.a(OrientationListener.class);
    }

    @Override
    public String j() {
        return "disable()V";
    }
}
