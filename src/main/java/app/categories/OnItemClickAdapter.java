package app.categories;

import ru.vellanix.wifirelite.screens.categories.CategoriesContract$Presenter;

/**
 * A bound reference to the presenter's onItemClick. The name and signature strings must keep
 * describing that method.
 */
public final class OnItemClickAdapter extends o.p.b.f implements o.p.a.l_2<CategoryItem, o.k_2> {
    public OnItemClickAdapter(CategoriesContract$Presenter presenter) {
        super(1, presenter);
    }

    @Override
    public final String h() {
        return "onItemClick";
    }

    @Override
    public final o.r.c i() {
        return o.p.b.o_2.a(CategoriesContract$Presenter.class);
    }

    @Override
    public final String j() {
        return "onItemClick(Lru/vellanix/wifirelite/screens/categories/CategoryItem;)V";
    }

    @Override
    public Object c(Object value) {
        CategoryItem item = (CategoryItem) value;
        ((CategoriesContract$Presenter) this.b_3).onItemClick(item);
        return o.k_2.a;
    }
}
