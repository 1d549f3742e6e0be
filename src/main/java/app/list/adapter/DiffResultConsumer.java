/*
 * Receives a finished diff on the main thread, replaces the list's contents with newItems, sends
 * the changes to the adapter, then runs onFinished if one was given.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DiffUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class DiffResultConsumer<T> implements Consumer {
  public final CompositeDisposable disposable;
  /**
   * In BaseListAdapter this is the adapter's own items list, refilled in place.
   */
  public final List list;
  public final List newItems;
  public final RecyclerView.Adapter updateCallback;
  public final Function0 onFinished;

  @Override
  public void accept(Object obj) {
    DiffUtil.DiffResult diffResult = (DiffUtil.DiffResult) obj;
    // Clearing removes the now-finished subscription from the shared container.
    this.disposable.clear();
    // Contents must change before dispatch so the adapter's counts match each notification.
    this.list.clear();
    this.list.addAll(this.newItems);
    diffResult.dispatchUpdatesTo(updateCallback);
    Function0 finished = this.onFinished;
    if (finished != null) {
      finished.invoke();
    }
  }

  public DiffResultConsumer(CompositeDisposable disposable, List list, List newItems,
                            RecyclerView.Adapter updateCallback, Function0 onFinished) {
    this.disposable = disposable;
    this.list = list;
    this.newItems = newItems;
    this.updateCallback = updateCallback;
    this.onFinished = onFinished;
  }
}
