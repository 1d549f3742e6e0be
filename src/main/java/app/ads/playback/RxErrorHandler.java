package app.ads.playback;

import app.cache.rx.subscribe.DisposableUtils;

import o.r.c;

/**
 * Shared error callback; holds no state, so a single INSTANCE serves everyone.
 */
public final class RxErrorHandler
extends o.p.b.f
implements o.p.a.l_2 {

    public static final RxErrorHandler INSTANCE = new RxErrorHandler();
    @Override
    public final String h() {
        return "onRxError";
    }

    @Override
    public final c i() {
        return o.p.b.o_2.b(DisposableUtils.class, "app_productionRelease");
    }

    @Override
    public final String j() {
        return "onRxError(Ljava/lang/Throwable;)V";
    }

    // the error is ignored
    @Override
    public Object c(Object error) {
        return o.k_2.a;
    }


    public RxErrorHandler() {
        super(1);
    }
}
