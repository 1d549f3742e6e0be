package app.list.adapter;

import java.util.List;
import java.util.concurrent.Callable;

import o.p.a.p_2;

/**
 * Wraps the diff computation as a Callable so BaseListAdapter can feed it into its pipeline.
 */
public final class DiffCalculator<V> implements Callable {
  public final p_2 callback;
  public final List oldItems;
  public final List newItems;

  @Override
  public Object call() {
    // DiffResultConsumer later casts this result to n_2.c.
    return m.a.g0.a.q(oldItems, newItems, callback);
  }

  public DiffCalculator(List oldItems, List newItems, p_2 callback) {
    this.oldItems = oldItems;
    this.newItems = newItems;
    this.callback = callback;
  }
}
