package app.channels.data;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.list.Refreshable;
import app.list.adapter.BaseListAdapter;

/**
 * Mixed list of category headers (view type 0) and channels (view type 1). Item clicks reach
 * itemClickListener as the clicked ListItem.
 */
public final class CategoryListAdapter extends BaseListAdapter {

  // Callbacks/listeners
  public o.p.a.l_2<? super ListItem, o.k_2> itemClickListener;

  public CategoryListAdapter() {
    super(false);
  }

  @Override public int getItemViewType(int position) {
    return ((ListItem) items.get(position)).viewType;
  }

  @Override public boolean areItemsTheSame(Object oldItem, Object newItem) {
    final ListItem old = (ListItem) oldItem;
    final ListItem current = (ListItem) newItem;
    return old.getItemId() == current.getItemId();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if(viewType == 0) {
      return new CategoryHeaderViewHolder(parent);
    } else if(viewType == 1) {
      return new ChannelViewHolder(parent);
    } else {
      throw new AssertionError();
    }
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder
                                                 holder, Object item, int position) {
    final ListItem listItem = (ListItem) item;
    // The holder type is assumed from the item class. A CategoryItem must report view type 0 and a
    // ChannelItem type 1, or the casts throw.
    if (listItem instanceof ListItem.CategoryItem) {
      CategoryHeaderViewHolder categoryHolder = (CategoryHeaderViewHolder) holder;
      ListItem.CategoryItem categoryItem = (ListItem.CategoryItem) listItem;
      HolderClickReference clickReference = new HolderClickReference(this);
      categoryHolder.categoryTitleView.setText(categoryItem.title);
      categoryHolder.clickListener = clickReference;
    } else if (listItem instanceof ListItem.ChannelItem) {
      ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
      ListItem.ChannelItem channelItem = (ListItem.ChannelItem) listItem;
      channelHolder.clickListener = new HolderClickListener(this);
      // Drops any progress update still queued from the previous item before the holder is
      // rebound.
      channelHolder.itemView.removeCallbacks(channelHolder.progressUpdater);
      m.a.g0.a.M(channelHolder.logoView, channelItem.logo, null, 2);
      channelHolder.nameView.setText(channelItem.name);
      channelHolder.programView.setText(channelItem.programTitle);
      channelHolder.timeView.setText(channelItem.programTime);
      channelHolder.labelView.setText(channelItem.label);
      final TextView labelView = channelHolder.labelView;
      final String label = channelItem.label;
      // GONE for a null or empty label, so it takes no space.
      labelView.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
      // This view is not present in every layout variant
      final TextView extraInfoView = channelHolder.extraInfoView;
      if (extraInfoView != null) {
        extraInfoView.setText(channelItem.extraInfo);
      }
      channelHolder.itemView.setActivated(channelItem.isSelected);
      // Progress shows only when both bounds are set. If either is missing, the bar is hidden.
      if (channelItem.progressStart != null && channelItem.progressEnd != null) {
        channelHolder.progressView.setVisibility(View.VISIBLE);
        channelHolder.progressStart = channelItem.progressStart;
        channelHolder.progressEnd = channelItem.progressEnd;
        channelHolder.updateProgress();
      } else {
        channelHolder.progressView.setVisibility(View.INVISIBLE);
      }
    } else {
      throw new AssertionError();
    }
  }

  @Override public void onViewRecycled(RecyclerView.ViewHolder holder) {
    if (holder instanceof Refreshable) ((Refreshable) holder).refresh();
  }

  private void onHolderClick(RecyclerView.ViewHolder holder) {
    final int position = holder.getAdapterPosition();
    // Clicks on a holder with no position (-1) or one past the current list end are ignored.
    if (position > -1 && position < getItemCount()) {
      final o.p.a.l_2<? super ListItem, o.k_2> listener
              = this.itemClickListener;
      if (listener != null) {
        listener.c(getItem(position));
      }
    }
  }

  /**
   * Static bridge so the click callback objects can reach the private instance method.
   */
  public static final void onHolderClick(CategoryListAdapter adapter,
                                         RecyclerView.ViewHolder holder) {
    adapter.onHolderClick(holder);
  }
}
