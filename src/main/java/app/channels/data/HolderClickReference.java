package app.channels.data;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click callback bound to one CategoryListAdapter. Calling c hands the clicked holder to that
 * adapter's onHolderClick.
 */
public final class HolderClickReference extends o.p.b.f
        implements o.p.a.l_2<RecyclerView.ViewHolder, o.k_2> {
    public HolderClickReference(CategoryListAdapter categoryListAdapter) {
        super(1, categoryListAdapter);
    }

    @Override
    public final String h() {
        return "onHolderClick";
    }

    @Override
    public final o.r.c i() {
        return o.p.b.o_2.a(CategoryListAdapter.class);
    }

    @Override
    public final String j() {
        // JVM descriptor of the target, with one ViewHolder argument and a void result. Keep it in
        // step with onHolderClick.
        return "onHolderClick(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;)V";
    }

    @Override
    public Object c(Object argument) {
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) argument;
        CategoryListAdapter.onHolderClick((CategoryListAdapter) this.b_3, viewHolder);
        return o.k_2.a;
    }
}
