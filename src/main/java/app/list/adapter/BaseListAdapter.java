package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import h.s.d.n_2;

import java.util.ArrayList;
import java.util.List;

import m.a.d0.e.f.k_2;
import m.a.d0.e.f.m_2;
import m.a.u;
import m.a.v;

/**
 * Holds the displayed items and replaces them via a diff, through a scheduled pipeline or inline
 * depending on detectMoves.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final boolean detectMoves;
    public final ArrayList<T> items;
    public final m.a.z.a disposable;

    public abstract void bindItem(VH holder, T obj, int position);
    public abstract boolean areItemsSame(T oldItem, T newItem);

    // default-argument constructor: bit 1 of the mask selects the default for detectMoves
    public BaseListAdapter(boolean detectMoves, int mask) {
        // With mask 1 the argument is ignored and detectMoves becomes false; the no-argument
        // constructor relies on this.
        boolean moves = (mask & 1) != 0 ? false : detectMoves;
        this.detectMoves = moves;
        items = new ArrayList<>();
        disposable = new m.a.z.a();
    }

    public BaseListAdapter(boolean detectMoves) {
        this.detectMoves = detectMoves;
        items = new ArrayList<>();
        disposable = new m.a.z.a();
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
        // Binds from the items list, so it must already hold the new contents when notifications
        // arrive.
        bindItem(holder, items.get(position), position);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    // default-argument helper; the consumer always receives a null onFinished
    public static void updateItems(BaseListAdapter adapter, List newItems, o.p.a.a onFinished, int mask,
                                   Object marker) {
        int finishedMask = mask & 2;
        // True hands the diff to DiffCalculator and applies it through DiffResultConsumer; false
        // computes and applies it before returning.
        if (adapter.detectMoves) {
            ArrayList items = adapter.items;
            ItemsSameFunction itemsSame = new ItemsSameFunction(adapter);
            m.a.z.a disposable = adapter.disposable;
            disposable.d();
            v single = v.h(new DiffCalculator<>(items, newItems, itemsSame));
            u workScheduler = m.a.i0.a.a_5;
            m.a.d0.b.b.a(workScheduler, "scheduler is null");
            m_2 subscribed = new m_2<>(single, workScheduler);
            u resultScheduler = m.a.y.a.a.a();
            m.a.d0.b.b.a(resultScheduler, "scheduler is null");
            v observed = new k_2<>(subscribed, resultScheduler);
            // The consumer clears adapter.items, refills it from newItems, then dispatches the
            // diff to this adapter.
            DiffResultConsumer consumer = new DiffResultConsumer<>(disposable, items, newItems, adapter, null);
            m.a.c0.e onError = m.a.d0.b.a.e;
            m.a.d0.b.b.a(consumer, "onSuccess is null");
            m.a.d0.b.b.a(onError, "onError is null");
            m.a.d0.d.f observer = new m.a.d0.d.f<>(consumer, onError);
            observed.b(observer);
            disposable.c(observer);
        } else {
            List items = adapter.items;
            // The diff reads the old contents, so it must be computed before items is cleared.
            n_2.c result = m.a.g0.a.q(items, newItems, new ItemsSameReference(adapter));
            // If newItems were adapter.items itself, this clear would empty both and addAll would
            // add nothing.
            items.clear();
            // addAll copies the elements, so later changes to the caller's list do not reach the
            // adapter.
            items.addAll(newItems);
            // Dispatch comes after the swap because the notifications make the adapter read items.
            result.a(adapter);
        }

    }
}
