/*
 * Kotlin function-reference object with arity 1, set as the category header holder's clickListener
 * during binding. Its name, owner and signature getters report the adapter's onHolderClick to
 * Kotlin reflection, and its receiver holds the bound adapter.
 */
package app.channels.data;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Click callback bound to one CategoryListAdapter. Calling invoke hands the clicked holder to that
 * adapter's onHolderClick.
 */
public final class HolderClickReference extends FunctionReference
        implements Function1 {
    /**
     * The adapter stored here as receiver is the one that invoke later casts back and calls.
     */
    public HolderClickReference(CategoryListAdapter categoryListAdapter) {
        super(1, categoryListAdapter);
    }

    @Override
    public final String getName() {
        return "onHolderClick";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(CategoryListAdapter.class);
    }

    @Override
    public final String getSignature() {
        return "onHolderClick(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;)V";
    }

    /**
     * An argument that is not a ViewHolder fails the cast with ClassCastException; on success the
     * result is always Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object argument) {
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) argument;
        CategoryListAdapter.onHolderClick((CategoryListAdapter) this.receiver, viewHolder);
        return Unit.INSTANCE;
    }
}
