/*
 * Kotlin function reference bound to a CategoriesAdapter. It turns a click on a row holder into a
 * call of the adapter's onItemClickListener with that row's item. CategoriesAdapter makes one on
 * each bind. invoke returns Unit, and it throws NullPointerException when no adapter is bound.
 */
package app.categories;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class OnHolderClickAdapter extends FunctionReference implements Function1 {
    public OnHolderClickAdapter(CategoriesAdapter categoriesAdapter) {
        super(1, categoriesAdapter);
    }

    @Override
    public final String getName() {
        return "onHolderClick";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(CategoriesAdapter.class);
    }

    @Override
    public final String getSignature() {
        return "onHolderClick(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;)V";
    }

    @Override
    public Object invoke(Object value) {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) value;
        CategoriesAdapter categoriesAdapter = (CategoriesAdapter) this.receiver;
        if (categoriesAdapter == null) {
            throw null;
        }
        int position = holder.getAdapterPosition();
        // getAdapterPosition gives -1 for a holder with no current position, such as one whose
        // item was just removed. That click is ignored, and so is any position at or past
        // getItemCount.
        if (position > -1 && position < categoriesAdapter.getItemCount()) {
            Function1 listener = categoriesAdapter.onItemClickListener;
            if (listener != null) {
                listener.invoke(categoriesAdapter.getItem(position));
            }
        }
        return Unit.INSTANCE;
    }
}
