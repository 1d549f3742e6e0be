package app.categories;

import app.cache.rx.subscribe.DisposableUtils;

/**
 * Discards every error. Passing it as the error callback means a failed removal is never reported
 * or rethrown.
 */
public final class RxErrorConsumer extends o.p.b.f implements o.p.a.l_2<Throwable, o.k_2> {
    public static final RxErrorConsumer INSTANCE = new RxErrorConsumer();

    public RxErrorConsumer() {
        super(1);
    }

    @Override
    public final String h() {
        return "onRxError";
    }

    @Override
    public final o.r.c i() {
        return o.p.b.o_2.b(DisposableUtils.class, "app_productionRelease");
    }

    @Override
    public final String j() {
        return "onRxError(Ljava/lang/Throwable;)V";
    }

    @Override
    public Object c(Object value) {
        Throwable error = (Throwable) value;
        return o.k_2.a;
    }
}
