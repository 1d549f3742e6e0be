/*
 * Adapter that renders a mixed list of ListItem entries. It picks a header or channel holder from
 * each item's view type and fills it in bindItem. Each bind gives the holder a fresh function
 * reference back to this adapter. That reference turns a click into an adapter-position lookup and
 * passes the matching ListItem to onItemClickListener. On recycling, holders that implement
 * Refreshable are refreshed, which for the header holder clears its click callback.
 */
package app.channels.data;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.list.Refreshable;
import app.list.adapter.BaseListAdapter;
import app.ui.view.ImageLoaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Mixed list of category headers (view type 0) and channels (view type 1). Item clicks reach
 * onItemClickListener as the clicked ListItem.
 */
public final class CategoryListAdapter extends BaseListAdapter {

  // Callbacks/listeners
  public Function1<? super ListItem, Unit> onItemClickListener;

  public CategoryListAdapter() {
    super(false);
  }

  @Override public int getItemViewType(int position) {
    return ((ListItem) items.get(position)).getViewType();
  }

  /**
   * Diffing identifies rows by item id alone, so an item whose content changes but whose id stays
   * the same is treated as the same row.
   */
  @Override public boolean areItemsSame(Object oldItem, Object newItem) {
    final ListItem old = (ListItem) oldItem;
    final ListItem current = (ListItem) newItem;
    return old.getItemId() == current.getItemId();
  }

  /**
   * Only view types 0 and 1 are supported; any other value fails with an AssertionError.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if(viewType == 0) {
      return new CategoryHeaderViewHolder(parent);
    } else if(viewType == 1) {
      return new ChannelViewHolder(parent);
    } else {
      throw new AssertionError();
    }
  }

  @Override public void bindItem(RecyclerView.ViewHolder
                                                 holder, Object item, int position) {
    final ListItem listItem = (ListItem) item;
    // The holder cast relies on the item's view type having produced this holder class in
    // onCreateViewHolder.
    if (listItem instanceof ListItem.CategoryItem) {
      CategoryHeaderViewHolder categoryHolder = (CategoryHeaderViewHolder) holder;
      ListItem.CategoryItem categoryItem = (ListItem.CategoryItem) listItem;
      HolderClickReference clickReference = new HolderClickReference(this);
      categoryHolder.categoryTitleView.setText(categoryItem.title);
      categoryHolder.clickListener = clickReference;
    } else if (listItem instanceof ListItem.ChannelItem) {
      ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
      ListItem.ChannelItem channelItem = (ListItem.ChannelItem) listItem;
      channelHolder.setItemClickListener(new HolderClickListener(this));
      // The holder's progress runnable is taken off the item view's queue before rebinding, so a
      // callback posted for earlier data does not run against the new item.
      channelHolder.itemView.removeCallbacks(channelHolder.getProgressRunnable());
      ImageLoaderKt.loadImage(channelHolder.getLogoView(), channelItem.getLogo());
      channelHolder.getChannelTitleView().setText(channelItem.getChannelTitle());
      channelHolder.getProgramTitleView().setText(channelItem.getProgramTitle());
      channelHolder.getProgramDurationView().setText(channelItem.getProgramDuration());
      channelHolder.getAgeRestrictionView().setText(channelItem.getAgeRestriction());
      final TextView labelView = channelHolder.getAgeRestrictionView();
      final String label = channelItem.getAgeRestriction();
      // The age label is hidden with GONE when it is null or empty, so it takes up no space. For
      // example, a channel with an empty label collapses that slot.
      labelView.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
      // This view is not present in every layout variant
      final TextView extraInfoView = channelHolder.getDescriptionView();
      // Skipping the null case avoids a NullPointerException on layouts that lack this view.
      if (extraInfoView != null) {
        extraInfoView.setText(channelItem.getDescription());
      }
      channelHolder.itemView.setActivated(channelItem.isSelected);
      // Progress is shown only when both start time and duration are known. Otherwise the bar
      // becomes INVISIBLE, which keeps its space so the row height does not change.
      if (channelItem.getProgramStartTimeElapsedRealtimeMs() != null && channelItem.getDurationMs() != null) {
        channelHolder.getProgressBar().setVisibility(View.VISIBLE);
        channelHolder.startTimeMs = channelItem.getProgramStartTimeElapsedRealtimeMs();
        channelHolder.durationMs = channelItem.getDurationMs();
        channelHolder.updateProgress();
      } else {
        channelHolder.getProgressBar().setVisibility(View.INVISIBLE);
      }
    } else {
      throw new AssertionError();
    }
  }

  @Override public void onViewRecycled(RecyclerView.ViewHolder holder) {
    if (holder instanceof Refreshable) ((Refreshable) holder).refresh();
  }

  private void onHolderClick(RecyclerView.ViewHolder holder) {
    // The adapter position is -1 while the holder has no position, for example during detach. The
    // range check drops such clicks, along with any index beyond the current list.
    final int position = holder.getAdapterPosition();
    if (position > -1 && position < getItemCount()) {
      final Function1<? super ListItem, Unit> listener
              = this.onItemClickListener;
      if (listener != null) {
        listener.invoke((ListItem) getItem(position));
      }
    }
  }

  /**
   * Static bridge that lets the HolderClickReference and HolderClickListener function objects
   * reach the private click handler.
   */
  public static final void onHolderClick(CategoryListAdapter adapter,
                                         RecyclerView.ViewHolder holder) {
    adapter.onHolderClick(holder);
  }
}
