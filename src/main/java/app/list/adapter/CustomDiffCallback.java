package app.list.adapter;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class CustomDiffCallback extends ListDiffCallback {
  public final Function2 comparator;

  /**
   * Only oldItems and newItems reach the superclass; ListDiffCallback.areItemsTheSame reads comparator for each
   * position pair.
   */
  public CustomDiffCallback(Function2 comparator, List oldList, List newList, List oldItems, List newItems) {
    super(oldItems, newItems);
    this.comparator = comparator;
  }
}
