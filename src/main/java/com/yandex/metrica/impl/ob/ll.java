package com.yandex.metrica.impl.ob;

/**
 * Converts ld to us.c. The reverse direction is not supported.
 */
public class ll implements nh {

    public final le b;
    public final lk a;
    public final lg c;
    public lh d;

    public ll() {
        this(new lk(), new le(new lj()), new lg(), new lh());
    }

    public ll(
            lk throwableConverter,
            le environmentConverter,
            lg contextConverter,
            lh stackTraceConverter
    ) {
        // Arguments are stored in a different order than given: the first goes to a, the second to
        // b.
        this.b = environmentConverter;
        this.a = throwableConverter;
        this.c = contextConverter;
        this.d = stackTraceConverter;
    }

    public ld a(final us.c proto) {
        throw new UnsupportedOperationException();
    }

    public us.c a(final ld data) {
        us.c proto = new us.c();
        // Null fields of data are skipped and leave the proto's own values. data.f is always
        // passed to c.
        if (data.b != null) {
            proto.b_3 = a.a(data.b);
        }
        if (data.c != null) {
            proto.c = b.a(data.c);
        }
        if (data.d != null) {
            proto.f = d.a(data.d);
        }
        if (data.e != null) {
            proto.d = data.e;
        }
        proto.e = c.a(data.f);
        return proto;
    }

    /**
     * An argument of the wrong type throws ClassCastException. a(Object) always ends in
     * UnsupportedOperationException.
     */
    @Override
    public Object a(Object o) {
        return a((us.c) o);
    }

    @Override
    public Object b(Object o) {
        return a((ld) o);
    }
}
