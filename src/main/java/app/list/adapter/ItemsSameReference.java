package app.list.adapter;

import o.p.a.p_2;
import o.p.b.o_2;

/**
 * Routes to areItemsSame just like ItemsSameFunction; BaseListAdapter uses this one on its
 * immediate branch.
 */
public final class ItemsSameReference extends o.p.b.f implements p_2 {
    @Override
    public Object b(Object oldItem, Object newItem) {
        return ((BaseListAdapter) b_3).areItemsSame(oldItem, newItem);
    }

    public ItemsSameReference(BaseListAdapter adapter) {
        super(2, adapter);
    }

    @Override
    public final String h() {
        return "areItemsSame";
    }

    @Override
    public final o.r.c i() {
        return o_2.a(BaseListAdapter.class);
    }

    @Override
    public final String j() {
        return "areItemsSame(Ljava/lang/Object;Ljava/lang/Object;)Z";
    }
}
