/*
 * DiffUtil callback over two lists: identity comes from the subclass's comparator, contents from
 * Objects.equals, and the change payload is the new item itself.
 */
package app.list.adapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

public abstract class ListDiffCallback<T> extends DiffUtil.Callback {
  public final List<T> oldItems;
  public final List<T> newItems;

  /**
   * Lists are stored by reference, not copied, so they must stay unchanged while a diff runs.
   */
  public ListDiffCallback(List<? extends T> oldData, List<? extends T> newData) {
    this.oldItems = (List<T>) oldData;
    this.newItems = (List<T>) newData;
  }

  @Override
  public int getOldListSize() {
    return oldItems.size();
  }

  @Override
  public int getNewListSize() {
    return newItems.size();
  }

  @Override
  public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
    // Objects.equals treats two nulls as equal and otherwise calls equals on the old item.
    return Objects.equals(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
  }

  @Override
  public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
    T oldItem = oldItems.get(oldItemPosition);
    T newItem = newItems.get(newItemPosition);
    // the comparison function is held by the CustomDiffCallback subclass
    return (Boolean) ((CustomDiffCallback) this).comparator.invoke(oldItem, newItem);
  }

  @Override
  public Object getChangePayload(int oldItemPosition, int newItemPosition) {
    // DiffUtil asks for a payload only when items match but contents differ, so partial binding
    // receives the new item.
    return newItems.get(newItemPosition);
  }
}
