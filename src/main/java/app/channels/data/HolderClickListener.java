/*
 * Kotlin function-reference object bound to one CategoryListAdapter and handed to
 * ChannelViewHolder as its item click listener. getName, getOwner and getSignature describe the
 * adapter's onHolderClick for Kotlin reflection. invoke casts its argument to a ViewHolder,
 * forwards it through the adapter's static bridge and returns Unit.
 */
package app.channels.data;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class HolderClickListener extends FunctionReference
    implements Function1 {
  public HolderClickListener(CategoryListAdapter categoryListAdapter) {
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

  @Override
  public Object invoke(Object argument) {
    RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) argument;
    CategoryListAdapter.onHolderClick((CategoryListAdapter) this.receiver, viewHolder);
    return Unit.INSTANCE;
  }
}
