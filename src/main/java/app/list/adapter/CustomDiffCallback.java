package app.list.adapter;

import java.util.List;

import o.p.a.p_2;

public final class CustomDiffCallback extends ListDiffCallback {
  public final p_2 comparator;

  /**
   * Only oldItems and newItems reach the superclass; ListDiffCallback.b reads comparator for each
   * position pair.
   */
  public CustomDiffCallback(p_2 comparator, List oldList, List newList, List oldItems, List newItems) {
    super(oldItems, newItems);
    this.comparator = comparator;
  }
}
