/*
 * View holder for a category header row in the channel list, inflated from
 * layout_channels_category_item with a single title view. Row clicks go to the clickListener
 * assigned at bind time, and refresh drops that listener when the holder is recycled.
 */
package app.channels.data;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.wifirelite.R;

import app.list.Refreshable;
import app.list.adapter.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CategoryHeaderViewHolder extends BaseViewHolder implements Refreshable {

  public final TextView categoryTitleView;

  // Callbacks/listeners
  public Function1<? super RecyclerView.ViewHolder, Unit> clickListener;

  public CategoryHeaderViewHolder(ViewGroup parent) {
    super(R.layout.layout_channels_category_item, parent);

    this.categoryTitleView = getView(R.id.category);

    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public final void onClick(View v) {
        // The listener is read at click time, so once refresh has cleared it, later clicks do
        // nothing.
        final Function1<? super RecyclerView.ViewHolder, Unit> listener =
            CategoryHeaderViewHolder.this.clickListener;
        if (listener != null) {
          listener.invoke(CategoryHeaderViewHolder.this);
        }
      }
    });
  }

  @Override public void refresh() {
    this.clickListener = null;
  }
}
