/*
 * Base RecyclerView adapter that keeps its rows in items and replaces them through updateItems,
 * which diffs old against new using the subclass's areItemsSame. With detectMoves false the diff
 * runs on the calling thread and the contents are replaced at once. With it true the diff runs on
 * the computation scheduler, and DiffResultConsumer replaces the contents and dispatches on the
 * main thread.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DiffUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final boolean detectMoves;
    /**
     * Refilled in place and never reassigned, because DiffResultConsumer holds a reference to this
     * same list.
     */
    public final ArrayList<T> items;
    public final CompositeDisposable disposable;

    public abstract void bindItem(VH holder, T obj, int position);
    public abstract boolean areItemsSame(T oldItem, T newItem);

    // default-argument constructor: bit 1 of the mask selects the default for detectMoves
    public BaseListAdapter(boolean detectMoves, int mask) {
        // Mask 1, which the no-argument constructor passes, forces false; mask 0 keeps the
        // argument.
        boolean moves = (mask & 1) != 0 ? false : detectMoves;
        this.detectMoves = moves;
        items = new ArrayList<>();
        disposable = new CompositeDisposable();
    }

    public BaseListAdapter(boolean detectMoves) {
        this.detectMoves = detectMoves;
        items = new ArrayList<>();
        disposable = new CompositeDisposable();
    }

    public BaseListAdapter() {
        this(false, 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, items.get(position), position);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public final void updateItems(List<? extends T> newItems) {
        updateItems(this, newItems, null, 2, null);
    }

    // default-argument helper; the consumer always receives a null onFinished
    public static void updateItems(BaseListAdapter adapter, List newItems, Function0 onFinished, int mask,
                                   Object marker) {
        if (adapter.detectMoves) {
            ArrayList items = adapter.items;
            ItemsSameFunction itemsSame = new ItemsSameFunction(adapter);
            CompositeDisposable disposable = adapter.disposable;
            // Disposing first drops any unfinished earlier diff, so its result cannot overwrite
            // this newer list.
            disposable.clear();
            Single observed = Single.fromCallable(new DiffCalculator<>(items, newItems, itemsSame))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread());
            disposable.add(observed.subscribe(new DiffResultConsumer<>(disposable, items, newItems, adapter, null)));
        } else {
            List items = adapter.items;
            DiffUtil.DiffResult result = DiffUtilsKt.calculateDiff(items, newItems, new ItemsSameReference(adapter));
            // Replaced before dispatching, so getItemCount and binding already see the new data
            // when the notifications arrive.
            items.clear();
            items.addAll(newItems);
            result.dispatchUpdatesTo(adapter);
        }

    }
}
