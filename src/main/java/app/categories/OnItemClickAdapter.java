/*
 * Kotlin function reference bound to a categories presenter. invoke casts its argument to
 * CategoryItem, passes it to the presenter's onItemClick and returns Unit, so any other argument
 * type fails the cast. Its shape matches CategoriesAdapter.onItemClickListener. getName, getOwner
 * and getSignature describe the presenter method for reflection.
 */
package app.categories;

import ru.vellanix.wifirelite.screens.categories.CategoriesContract$Presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class OnItemClickAdapter extends FunctionReference implements Function1 {
    public OnItemClickAdapter(CategoriesContract$Presenter presenter) {
        super(1, presenter);
    }

    @Override
    public final String getName() {
        return "onItemClick";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(CategoriesContract$Presenter.class);
    }

    @Override
    public final String getSignature() {
        return "onItemClick(Lru/vellanix/wifirelite/screens/categories/CategoryItem;)V";
    }

    @Override
    public Object invoke(Object value) {
        CategoryItem item = (CategoryItem) value;
        ((CategoriesContract$Presenter) this.receiver).onItemClick(item);
        return Unit.INSTANCE;
    }
}
