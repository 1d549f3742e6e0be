package app.json;

import java.util.AbstractSet;
import java.util.Iterator;

/** The key set of an {@link InverseMap}: a live view of its delegate's values. */
public final class KeySet<V> extends AbstractSet<V> {
    public final Delegate<?, V> delegate;

    public KeySet(Delegate<?, V> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Iterator<V> iterator() {
        return new Delegate.IndexIterator<V>(delegate) {
            @Override
            V at(int index) {
                return delegate.values[index];
            }
        };
    }

    @Override
    public boolean contains(Object o) {
        return delegate.containsValue(o);
    }

    @Override
    public int size() {
        return delegate.size;
    }
}
