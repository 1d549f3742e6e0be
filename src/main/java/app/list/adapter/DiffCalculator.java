/*
 * Callable that computes a DiffUtil result for two lists, with callback deciding item identity;
 * BaseListAdapter runs it through Single.fromCallable on the computation scheduler.
 */
package app.list.adapter;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function2;

public final class DiffCalculator<V> implements Callable {
  public final Function2 callback;
  public final List oldItems;
  public final List newItems;

  @Override
  public Object call() {
    // DiffResultConsumer later casts this result to DiffUtil.DiffResult.
    return DiffUtilsKt.calculateDiff(oldItems, newItems, callback);
  }

  public DiffCalculator(List oldItems, List newItems, Function2 callback) {
    this.oldItems = oldItems;
    this.newItems = newItems;
    this.callback = callback;
  }
}
