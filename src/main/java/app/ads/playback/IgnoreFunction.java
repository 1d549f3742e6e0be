package app.ads.playback;

import app.cache.rx.subscribe.DisposableUtils;

import o.r.c;

/**
 * A no-op shared through INSTANCE.
 */
public final class IgnoreFunction
extends o.p.b.f
implements o.p.a.a {
    public static final IgnoreFunction INSTANCE = new IgnoreFunction();

    public IgnoreFunction() {
        super(0);
    }

    @Override
    public final String h() {
        return "ignore";
    }

    @Override
    public final c i() {
        return o.p.b.o_2.b(DisposableUtils.class, "app_productionRelease");
    }

    @Override
    public final String j() {
        return "ignore()V";
    }

    /**
     * Does nothing and returns the shared result value.
     */
    @Override
    public Object a() {
        return o.k_2.a;
    }
}
