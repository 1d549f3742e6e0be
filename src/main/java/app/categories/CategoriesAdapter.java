package app.categories;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.list.adapter.BaseListAdapter;

/**
 * Items are matched across updates by categoryId alone, so a category whose title changed is still
 * the same item.
 */
public final class CategoriesAdapter extends BaseListAdapter {
    public o.p.a.l_2<? super CategoryItem, o.k_2> onItemClickListener;

    public CategoriesAdapter() {
        super(false, 1);
    }

    @Override
    public boolean areItemsSame(Object oldValue, Object newValue) {
        CategoryItem oldItem = (CategoryItem) oldValue;
        CategoryItem newItem = (CategoryItem) newValue;
        return oldItem.categoryId == newItem.categoryId;
    }

    @Override
    public RecyclerView.d0 e(ViewGroup viewGroup, int viewType) {
        return new CategoryViewHolder(viewGroup);
    }

    @Override
    public void f(RecyclerView.d0 viewHolder) {
        ((CategoryViewHolder) viewHolder).clickListener = null;
    }

    @Override
    public void bindItem(RecyclerView.d0 holder, Object value, int position) {
        CategoryViewHolder categoriesViewHolder = (CategoryViewHolder) holder;
        CategoryItem item = (CategoryItem) value;
        // A fresh click adapter is made on each bind. f clears it, so a recycled holder keeps no
        // listener.
        categoriesViewHolder.clickListener = new OnHolderClickAdapter(this);
        m.a.g0.a.M(categoriesViewHolder.iconView, item.image, null, 2);
        categoriesViewHolder.titleView.setText(item.title);
        categoriesViewHolder.channelsCountView.setText(item.channelsCount);
        categoriesViewHolder.a_5.setActivated(item.isSelected);
        boolean highlighted = categoriesViewHolder.isHighlighted;
        // Re-tint the icon only when the highlighted state changes
        if (highlighted != item.isSelected) {
            // Flips the cached flag and applies the matching tint, so the flag equals isSelected
            // after every bind.
            int color = (categoriesViewHolder.isHighlighted = !highlighted) ? categoriesViewHolder.highlightedColor : categoriesViewHolder.normalColor;
            categoriesViewHolder.iconView.setColorFilter(color);
        }
    }
}
