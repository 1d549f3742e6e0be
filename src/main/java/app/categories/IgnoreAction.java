package app.categories;

import app.cache.rx.subscribe.DisposableUtils;

/**
 * A no-op action, used as the completion handler when removing a category.
 */
public final class IgnoreAction extends o.p.b.f implements o.p.a.a<o.k_2> {
    public static final IgnoreAction INSTANCE = new IgnoreAction();

    public IgnoreAction() {
        super(0);
    }

    @Override
    public final String h() {
        return "ignore";
    }

    @Override
    public final o.r.c i() {
        return o.p.b.o_2.b(DisposableUtils.class, "app_productionRelease");
    }

    @Override
    public final String j() {
        return "ignore()V";
    }

    @Override
    public Object a() {
        return o.k_2.a;
    }
}
