package app.channels.data;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Same routing as HolderClickReference. The adapter attaches this one to channel rows.
 */
public final class HolderClickListener extends o.p.b.f
    implements o.p.a.l_2<RecyclerView.ViewHolder, o.k_2> {
  public HolderClickListener(CategoryListAdapter categoryListAdapter) {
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
    return "onHolderClick(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;)V";
  }

  @Override
  public Object c(Object argument) {
    // An argument that is not a ViewHolder fails here with ClassCastException.
    RecyclerView.ViewHolder p1 = (RecyclerView.ViewHolder) argument;
    CategoryListAdapter.onHolderClick((CategoryListAdapter) this.b_3, p1);
    return o.k_2.a;
  }
}
