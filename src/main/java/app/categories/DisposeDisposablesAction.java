package app.categories;

import app.cache.rx.subscribe.DisposableHolder;

/**
 * A bound reference to DisposableHolder.dispose, given to SubscriptionTracker as its dispose step.
 */
public final class DisposeDisposablesAction extends o.p.b.f implements o.p.a.a<o.k_2> {
    public DisposeDisposablesAction(DisposableHolder holder) {
        super(0, holder);
    }

    @Override
    public final String h() {
        return "dispose";
    }

    @Override
    public final o.r.c i() {
        return o.p.b.o_2.a(DisposableHolder.class);
    }

    @Override
    public final String j() {
        return "dispose()V";
    }

    @Override
    public Object a() {
        ((DisposableHolder) this.b_3).dispose();
        return o.k_2.a;
    }
}
