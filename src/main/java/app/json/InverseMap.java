/*
 * Map view that presents a Delegate with its keys and values swapped. Lookups, puts, removals and
 * views all go straight to the delegate, so a change shows on both sides, and size and clear pass
 * through unchanged.
 */
package app.json;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class InverseMap<K, V> extends AbstractMap<V, K> implements Serializable ,MapView {
    /**
     * Cached entry view. It is transient, so after deserialization it is null and is rebuilt on
     * the next entrySet call.
     */
    public transient Set<Map.Entry<V, K>> entries;
    public final Delegate<K, V> delegate;

    @Override
    public final void clear() {
        this.delegate.clear();
    }

    @Override
    public final boolean containsKey(Object key) {
        return this.delegate.containsValue(key);
    }

    @Override
    public final boolean containsValue(Object value) {
        return this.delegate.containsKey(value);
    }

    @Override
    public final Set<Map.Entry<V, K>> entrySet() {
        Set result = this.entries;
        if(result == null) {
            result = new EntrySet(this.delegate);
            this.entries = result;
        }

        return result;
    }

    @Override
    public final K get(Object key) {
        Delegate map = this.delegate;
        int index = map.indexOfValue(key);
        // An index of -1 from indexOfValue yields null.
        return index != -1?(K)map.keys[index]:null;
    }

    @Override
    public final Object put(Object key, Object value) {
        return this.delegate.putInverse((V) key, (K) value);
    }

    @Override
    public final K remove(Object key) {
        Delegate map = this.delegate;
        int hash = Hashing.hash(key);
        int index = map.findIndex(key, hash);
        if(index != -1) {
            Object removed = map.keys[index];
            map.removeAt(index, hash);
            return (K)removed;
        } else {
            return null;
        }
    }

    @Override
    public final int size() {
        return this.delegate.size;
    }

    @Override
    public final Set<V> keySet() {
        Delegate map = this.delegate;
        // The key view is cached on the delegate, not here, so every InverseMap over that delegate
        // shares it.
        Set view = map.keySetView;
        if(view == null) {
            view = new KeySet(map);
            map.keySetView = view;
        }

        return view;
    }

    @Override
    public final Collection values() {
        // The values of this view are the delegate's keys.
        return this.delegate.keySet();
    }

    public InverseMap(Delegate<K, V> delegate) {
        this.delegate = delegate;
    }
}
