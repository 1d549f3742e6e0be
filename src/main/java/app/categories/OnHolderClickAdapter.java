package app.categories;

import androidx.recyclerview.widget.RecyclerView;

public final class OnHolderClickAdapter extends o.p.b.f implements o.p.a.l_2<RecyclerView.d0, o.k_2> {
    public OnHolderClickAdapter(CategoriesAdapter categoriesAdapter) {
        super(1, categoriesAdapter);
    }

    @Override
    public final String h() {
        return "onHolderClick";
    }

    @Override
    public final o.r.c i() {
        return o.p.b.o_2.a(CategoriesAdapter.class);
    }

    @Override
    public final String j() {
        return "onHolderClick(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;)V";
    }

    @Override
    public Object c(Object value) {
        RecyclerView.d0 holder = (RecyclerView.d0) value;
        CategoriesAdapter categoriesAdapter = (CategoriesAdapter) this.b_3;
        // Throws if this was created without an adapter.
        if (categoriesAdapter == null) {
            throw null;
        }
        int position = holder.g();
        // Only positions 0 to count-1 are forwarded. For example, -1, or a position equal to the
        // item count, is dropped.
        if (position > -1 && position < categoriesAdapter.a()) {
            o.p.a.l_2 listener = categoriesAdapter.onItemClickListener;
            // With no listener set, the click is ignored.
            if (listener != null) {
                listener.c(categoriesAdapter.h(position));
            }
        }
        return o.k_2.a;
    }
}
