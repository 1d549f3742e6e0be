/*
 * Walks the delegate's arrays directly and returns each slot as an immutable entry with its key
 * and value swapped. size is read live from the delegate, so the set follows later changes to it.
 */
package app.json;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/** The entry set of an {@link InverseMap}: its delegate's entries with key and value swapped. */
public final class EntrySet<K, V> extends AbstractSet<Map.Entry<V, K>> {
    public final Delegate<K, V> delegate;

    public EntrySet(Delegate<K, V> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Iterator<Map.Entry<V, K>> iterator() {
        return new Delegate.IndexIterator<Map.Entry<V, K>>(delegate) {
            @Override
            Map.Entry<V, K> at(int index) {
                // setValue on these entries throws, so changes must go through the delegate.
                return new AbstractMap.SimpleImmutableEntry<>(delegate.values[index], delegate.keys[index]);
            }
        };
    }

    @Override
    public int size() {
        return delegate.size;
    }
}
