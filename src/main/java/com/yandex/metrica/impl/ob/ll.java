/*
 * Turns an mi into a new yp. The fields b, c and d of the input each go through their own
 * converter only when non-null, e is copied as is, and f always goes through the c converter even
 * when null. Output fields differ from input ones: d lands in f, e in d, f in e.
 */
package com.yandex.metrica.impl.ob;

public class ll implements ck {

    public final ni b;
    public final yi a;
    public final ti c;
    public vi d;

    public ll() {
        this(new yi(), new ni(new xi()), new ti(), new vi());
    }

    public ll(
            yi throwableConverter,
            ni environmentConverter,
            ti contextConverter,
            vi stackTraceConverter
    ) {
        this.b = environmentConverter;
        this.a = throwableConverter;
        this.c = contextConverter;
        this.d = stackTraceConverter;
    }

    /**
     * The reverse direction always throws, so a(Object) below also throws.
     */
    public mi a(final yp proto) {
        throw new UnsupportedOperationException();
    }

    public yp a(final mi data) {
        yp proto = new yp();
        if (data.b != null) {
            proto.b = a.a(data.b);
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
        // Unlike the other fields, this call has no null check.
        proto.e = c.a(data.f);
        return proto;
    }

    @Override
    public Object a(Object o) {
        return a((yp) o);
    }

    /**
     * Casts and delegates to a(mi), so a non-mi argument throws ClassCastException.
     */
    @Override
    public Object b(Object o) {
        return a((mi) o);
    }
}
