/*
 * Binds category items to list rows. Each bind loads the icon, sets the title, channel count and
 * activated state, tints the icon by selection, and attaches a click adapter that reports the
 * clicked item to onItemClickListener. Two items count as the same row when their category ids
 * match. Recycling a row removes its click adapter.
 */
package app.categories;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.list.adapter.BaseListAdapter;
import app.ui.view.ImageLoaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CategoriesAdapter extends BaseListAdapter {
    /**
     * Set by the owner. While it is null, OnHolderClickAdapter drops clicks.
     */
    public Function1<? super CategoryItem, Unit> onItemClickListener;

    public CategoriesAdapter() {
        super(false);
    }

    @Override
    public boolean areItemsSame(Object oldValue, Object newValue) {
        CategoryItem oldItem = (CategoryItem) oldValue;
        CategoryItem newItem = (CategoryItem) newValue;
        // Only the id is compared, so an item whose title or selection changed still counts as the
        // same row.
        return oldItem.categoryId == newItem.categoryId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type is not used, so every row gets the same holder kind.
        return new CategoryViewHolder(viewGroup);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        ((CategoryViewHolder) viewHolder).clickListener = null;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object value, int position) {
        CategoryViewHolder categoriesViewHolder = (CategoryViewHolder) holder;
        CategoryItem item = (CategoryItem) value;
        // A fresh click adapter is made on each bind. onViewRecycled clears it, so a recycled holder keeps no
        // listener.
        categoriesViewHolder.clickListener = new OnHolderClickAdapter(this);
        ImageLoaderKt.loadImage(categoriesViewHolder.iconView, item.image);
        categoriesViewHolder.titleView.setText(item.title);
        categoriesViewHolder.channelsCountView.setText(item.channelsCount);
        categoriesViewHolder.itemView.setActivated(item.isSelected);
        boolean highlighted = categoriesViewHolder.isHighlighted;
        // Re-tint the icon only when the highlighted state changes
        if (highlighted != item.isSelected) {
            // isHighlighted records the tint last applied. Example: a holder last tinted as not
            // highlighted is bound to a selected item, so the flag flips to true and the icon
            // takes accentColor. A later bind with that item deselected flips it back to
            // primaryTextColor.
            int color = (categoriesViewHolder.isHighlighted = !highlighted) ? categoriesViewHolder.accentColor : categoriesViewHolder.primaryTextColor;
            categoriesViewHolder.iconView.setColorFilter(color);
        }
    }
}
