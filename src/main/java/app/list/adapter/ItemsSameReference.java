/*
 * Kotlin function reference bound to one BaseListAdapter and used as the item-identity test for
 * the synchronous diff.
 */
package app.list.adapter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ItemsSameReference extends FunctionReference implements Function2 {
    @Override
    public Object invoke(Object oldItem, Object newItem) {
        // receiver is the adapter given to the constructor; the boolean result is boxed to satisfy
        // Function2.
        return ((BaseListAdapter) receiver).areItemsSame(oldItem, newItem);
    }

    public ItemsSameReference(BaseListAdapter adapter) {
        super(2, adapter);
    }

    @Override
    public final String getName() {
        return "areItemsSame";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(BaseListAdapter.class);
    }

    @Override
    public final String getSignature() {
        return "areItemsSame(Ljava/lang/Object;Ljava/lang/Object;)Z";
    }
}
