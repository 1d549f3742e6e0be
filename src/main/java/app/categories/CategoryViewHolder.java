/*
 * View holder for one category row, inflated from layout_category_item. It looks up its icon,
 * title and channel-count views and resolves two theme colors once, at construction. Clicks on the
 * whole row go to whatever clickListener is assigned at that moment, and refresh clears that
 * listener when the holder is recycled.
 */
package app.categories;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.wifirelite.R;

import com.facebook.drawee.view.SimpleDraweeView;

import app.list.Refreshable;
import app.list.adapter.BaseViewHolder;
import app.ui.view.ThemeColorsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CategoryViewHolder extends BaseViewHolder implements Refreshable {

  public final SimpleDraweeView iconView;
  public final TextView titleView;
  public final TextView channelsCountView;

  // Callbacks/listeners
  public Function1<? super RecyclerView.ViewHolder, Unit> clickListener;

  // Data
  public final int primaryTextColor;
  public final int accentColor;
  public boolean isHighlighted;

  public CategoryViewHolder(ViewGroup parent) {
    super(R.layout.layout_category_item, parent);

    iconView = getView(R.id.icon);
    titleView = getView(R.id.title);
    channelsCountView = getView(R.id.channels_count);

    // Colors are resolved from the item view's context theme when the holder is created and stored
    // in final fields, so an existing holder keeps the values it resolved then.
    primaryTextColor = ThemeColorsKt.resolveColor(itemView.getContext(), android.R.attr.textColorPrimary);
    accentColor = ThemeColorsKt.resolveColor(itemView.getContext(), android.R.attr.colorAccent);

    itemView.setOnClickListener(new View.OnClickListener() {
      // The listener field is read at click time, not captured at construction. Reassigning it
      // during binding therefore takes effect at once, and a null listener turns the click into a
      // no-op.
      @Override public final void onClick(View v) {
        final Function1<? super RecyclerView.ViewHolder, Unit> listener =
            CategoryViewHolder.this.clickListener;
        if (listener != null) {
          listener.invoke(CategoryViewHolder.this);
        }
      }
    });
  }

  @Override public void refresh() {
    this.clickListener = null;
  }
}
