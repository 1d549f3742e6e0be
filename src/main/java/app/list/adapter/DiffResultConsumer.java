package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import h.s.d.n_2;

import java.util.List;

/**
 * Applies a finished diff: swaps the list contents, then dispatches updates to the adapter.
 */
public final class DiffResultConsumer<T> implements m.a.c0.e {
  public final m.a.z.a disposable;
  public final List list;
  public final List newItems;
  public final RecyclerView.Adapter updateCallback;
  public final o.p.a.a onFinished;

  @Override
  public void accept(Object obj) {
    n_2.c diffResult = (n_2.c) obj;
    this.disposable.d();
    // The list must hold the new items before dispatch, because the adapter reads it while
    // handling the notifications.
    this.list.clear();
    this.list.addAll(this.newItems);
    diffResult.a(updateCallback);
    o.p.a.a finished = this.onFinished;
    // onFinished is optional and skipped when null.
    if (finished != null) {
      finished.a();
    }
  }

  public DiffResultConsumer(m.a.z.a disposable, List list, List newItems,
                            RecyclerView.Adapter updateCallback, o.p.a.a onFinished) {
    this.disposable = disposable;
    this.list = list;
    this.newItems = newItems;
    this.updateCallback = updateCallback;
    this.onFinished = onFinished;
  }
}
