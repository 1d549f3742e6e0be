package app.list.adapter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Bound to one adapter and routes both arguments to its areItemsSame; getName, getOwner and getSignature report that
 * target's name, owner and signature.
 */
public final class ItemsSameFunction extends FunctionReference implements Function2 {
    @Override
    public Object invoke(Object oldItem, Object newItem) {
        return ((BaseListAdapter) receiver).areItemsSame(oldItem, newItem);
    }

    public ItemsSameFunction(BaseListAdapter adapter) {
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
        // JVM descriptor form: two Objects in, a boolean out.
        return "areItemsSame(Ljava/lang/Object;Ljava/lang/Object;)Z";
    }
}
