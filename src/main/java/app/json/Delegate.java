/*
 * Stores entries in four parallel arrays that share one index: keys, values, and the smeared hash
 * of each. The size field marks how many leading slots are live. Lookups scan linearly and compare
 * the stored int hash before calling equality, so each lookup costs O(size). put and putInverse
 * keep both keys and values unique. removeAt shifts later entries left, which keeps insertion
 * order, and append doubles the arrays when they are full. The key set, the entry set and
 * IndexIterator read the arrays directly, so they reflect later changes.
 */
package app.json;

import com.google.common.base.Objects;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Guava's array-based HashBiMap, whose internals {@link InverseMap} reads: a map from keys to
 * values where every value belongs to one key only, kept in insertion order. Entries are found
 * by their smeared hash ({@link Hashing#hash}); -1 means absent.
 */
public final class Delegate<K, V> extends AbstractMap<K, V> {
    public transient K[] keys;
    public transient V[] values;
    /**
     * The hash arrays are never cleared, so slots past size may hold stale hashes. This does no
     * harm because every read stops at size.
     */
    public transient int[] keyHashes;
    public transient int[] valueHashes;
    public transient int size;
    /** The set of this map's values, cached for the inverse view, whose key set it is. */
    public transient Set<V> keySetView;

    @SuppressWarnings("unchecked")
    public Delegate() {
        // Starts with room for four entries; append then doubles the capacity to 8, 16 and so on.
        keys = (K[]) new Object[4];
        values = (V[]) new Object[4];
        keyHashes = new int[4];
        valueHashes = new int[4];
    }

    /**
     * Returns the index whose key equals key, or -1. keyHash must be Hashing.hash(key), because a
     * mismatched hash skips the equality test. Example: with keys a and b stored, looking up b
     * checks slot 0, then slot 1, and returns 1.
     */
    public int findEntryByKey(Object key, int keyHash) {
        for (int i = 0; i < size; i++) {
            // The cheap int comparison rules out most slots before equals runs. Objects.equal also
            // matches null to null, so a null key can be stored and found.
            if (keyHashes[i] == keyHash && Objects.equal(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    /** The index of the entry holding this value, or -1. */
    public int findIndex(Object value, int valueHash) {
        for (int i = 0; i < size; i++) {
            if (valueHashes[i] == valueHash && Objects.equal(values[i], value)) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfValue(Object value) {
        return findIndex(value, Hashing.hash(value));
    }

    @Override
    public boolean containsKey(Object key) {
        return findEntryByKey(key, Hashing.hash(key)) != -1;
    }

    @Override
    public boolean containsValue(Object value) {
        return indexOfValue(value) != -1;
    }

    @Override
    public V get(Object key) {
        int index = findEntryByKey(key, Hashing.hash(key));
        return index == -1 ? null : values[index];
    }

    @Override
    public V put(K key, V value) {
        int keyHash = Hashing.hash(key);
        int index = findEntryByKey(key, keyHash);
        // Binding a key to the value it already holds returns at once. Without this, the check
        // below would see the value as taken and throw on this same key.
        if (index != -1 && Objects.equal(values[index], value)) {
            return value;
        }
        int valueHash = Hashing.hash(value);
        // A value held by a different key is refused, not moved, which keeps every value in at
        // most one entry.
        if (findIndex(value, valueHash) != -1) {
            throw new IllegalArgumentException("Value already present: " + value);
        }
        // For an existing key, the value is overwritten in place, so the entry keeps its position,
        // and the old value is returned.
        if (index != -1) {
            V old = values[index];
            values[index] = value;
            valueHashes[index] = valueHash;
            return old;
        }
        // A new key with an unused value goes at the end, and null is returned, as the Map
        // contract requires for an absent key.
        append(key, keyHash, value, valueHash);
        return null;
    }

    /** put from the inverse side: binds value to key; a key bound to another value throws. */
    public K putInverse(V value, K key) {
        int valueHash = Hashing.hash(value);
        int index = findIndex(value, valueHash);
        // An unchanged binding returns early so that the key-present check below does not reject
        // the entry's own key.
        if (index != -1 && Objects.equal(keys[index], key)) {
            return key;
        }
        int keyHash = Hashing.hash(key);
        if (findEntryByKey(key, keyHash) != -1) {
            throw new IllegalArgumentException("Key already present: " + key);
        }
        // The value's entry keeps its position; only its key and key hash change.
        if (index != -1) {
            K old = keys[index];
            keys[index] = key;
            keyHashes[index] = keyHash;
            return old;
        }
        append(key, keyHash, value, valueHash);
        return null;
    }

    @Override
    public V remove(Object key) {
        int index = findEntryByKey(key, Hashing.hash(key));
        if (index == -1) {
            return null;
        }
        // The value is read before removeAt shifts the arrays over this slot.
        V old = values[index];
        removeAt(index, valueHashes[index]);
        return old;
    }

    /** Removes the entry at index; valueHash is the smeared hash of its value. */
    public void removeAt(int index, int valueHash) {
        // Counts the entries after index. Example: with size 5 and index 1, three entries move
        // from slots 2 to 4 into slots 1 to 3.
        int moved = size - index - 1;
        System.arraycopy(keys, index + 1, keys, index, moved);
        System.arraycopy(values, index + 1, values, index, moved);
        System.arraycopy(keyHashes, index + 1, keyHashes, index, moved);
        System.arraycopy(valueHashes, index + 1, valueHashes, index, moved);
        size--;
        // After the shift, the old last slot holds a duplicate of its neighbour, so it is nulled
        // to drop those references.
        keys[size] = null;
        values[size] = null;
    }

    @Override
    public void clear() {
        // Only the live slots need nulling; the arrays keep their grown capacity.
        Arrays.fill(keys, 0, size, null);
        Arrays.fill(values, 0, size, null);
        size = 0;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Set<K> keySet() {
        // Builds a new view on each call, and the view reads the arrays live.
        return new AbstractSet<K>() {
            @Override
            public Iterator<K> iterator() {
                return new IndexIterator<K>(Delegate.this) {
                    @Override
                    K at(int index) {
                        return keys[index];
                    }
                };
            }

            @Override
            public boolean contains(Object o) {
                // Uses the hashed lookup instead of AbstractSet's element-by-element scan.
                return containsKey(o);
            }

            @Override
            public int size() {
                return size;
            }
        };
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                return new IndexIterator<Map.Entry<K, V>>(Delegate.this) {
                    @Override
                    Map.Entry<K, V> at(int index) {
                        // Each entry is an immutable snapshot, so setValue throws, and changes
                        // must go through put.
                        return new SimpleImmutableEntry<>(keys[index], values[index]);
                    }
                };
            }

            @Override
            public int size() {
                return size;
            }
        };
    }

    private void append(K key, int keyHash, V value, int valueHash) {
        // Full arrays double in length, so 4 becomes 8. The constructor's non-zero start
        // guarantees that size * 2 is larger than size.
        if (size == keys.length) {
            int capacity = size * 2;
            keys = Arrays.copyOf(keys, capacity);
            values = Arrays.copyOf(values, capacity);
            keyHashes = Arrays.copyOf(keyHashes, capacity);
            valueHashes = Arrays.copyOf(valueHashes, capacity);
        }
        keys[size] = key;
        keyHashes[size] = keyHash;
        values[size] = value;
        valueHashes[size] = valueHash;
        size++;
    }

    /** Walks the entries of a delegate in order. */
    abstract static class IndexIterator<T> implements Iterator<T> {
        /**
         * hasNext reads owner.size on each call, so the iterator sees entries appended during
         * iteration.
         */
        final Delegate<?, ?> owner;
        /**
         * The index of the next slot to return, starting at 0.
         */
        int next;

        IndexIterator(Delegate<?, ?> owner) {
            this.owner = owner;
        }

        abstract T at(int index);

        @Override
        public boolean hasNext() {
            return next < owner.size;
        }

        @Override
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            // The post-increment returns the current slot and moves past it.
            return at(next++);
        }
    }
}
