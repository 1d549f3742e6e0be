package app.list.adapter;

import o.p.a.p_2;
import o.p.b.o_2;

/**
 * Bound to one adapter and routes both arguments to its areItemsSame; h, i and j report that
 * target's name, owner and signature.
 */
public final class ItemsSameFunction extends o.p.b.f implements p_2 {
    @Override
    public Object b(Object oldItem, Object newItem) {
        return ((BaseListAdapter) b_3).areItemsSame(oldItem, newItem);
    }

    public ItemsSameFunction(BaseListAdapter adapter) {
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
        // JVM descriptor form: two Objects in, a boolean out.
        return "areItemsSame(Ljava/lang/Object;Ljava/lang/Object;)Z";
    }
}
