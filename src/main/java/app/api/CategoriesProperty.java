package app.api;

import o.p.b.k_2;
import o.p.b.o_2;

import ru.vellanix.wifirelite.common.model.entity.Categories;

/**
 * Reports only fixed names: the property "categories" and its getter signature.
 */
public final class CategoriesProperty extends k_2 {
    public static final o.r.e INSTANCE = new CategoriesProperty();

    @Override
    public String h() {
        return "categories";
    }

    @Override
    public o.r.c i() {
        return o_2.a(Categories.class);
    }

    @Override
    public String j() {
        return "getCategories()Ljava/util/List;";
    }
}
