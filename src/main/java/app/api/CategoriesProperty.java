/*
 * A Kotlin property reference to the categories member of Categories, so the field can be passed
 * wherever a KProperty1 is expected.
 */
package app.api;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;

import ru.vellanix.wifirelite.common.model.entity.Categories;

public final class CategoriesProperty extends PropertyReference1 {
    public static final kotlin.reflect.KProperty1 INSTANCE = new CategoriesProperty();

    @Override
    public String getName() {
        return "categories";
    }

    @Override
    public kotlin.reflect.KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Categories.class);
    }

    @Override
    public String getSignature() {
        return "getCategories()Ljava/util/List;";
    }

    @Override
    public Object get(Object receiver) {
        // Reads the field directly; the receiver must be a Categories, or the cast throws
        // ClassCastException.
        return ((Categories) receiver).categories;
    }
}
