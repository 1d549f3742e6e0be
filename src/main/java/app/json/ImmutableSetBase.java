/*
 * Base for immutable sets: equality follows the Set contract through size and containment, hashing
 * is delegated to SetUtils, and a list view is built lazily once and then cached.
 */
package app.json;

import java.util.Set;

public abstract class ImmutableSetBase<E> extends ImmutableCollectionBase<E> implements Set<E> {

    public transient ImmutableListBase<E> cachedAsList;

    /**
     * Returns the smallest power of two, at least 4, whose 70% load still holds setSize: 5 gives 8
     * (5.6 ≥ 5) but 6 gives 16. Sizes from about 0.7 × 2^30 get 2^30, and 2^30 or more throws.
     */
    public static int chooseTableSize(int setSize) {
        int tableSize = Math.max(setSize, 2);
        if (tableSize < 751619276) {
            int highestOneBit = Integer.highestOneBit(tableSize - 1);
            do {
                highestOneBit += highestOneBit;
            } while (highestOneBit * 0.7 < tableSize);
            return highestOneBit;
        }
        if (tableSize >= 1073741824) {
            throw new IllegalArgumentException("collection too large");
        }
        return 1073741824;
    }

    /**
     * Exceptions raised by the containment checks count as unequal rather than propagating.
     */
    @Override // java.util.Set
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof Set) {
            Set<?> set = (Set<?>) other;
            try {
                if (size() == set.size() && containsAll(set)) {
                    return true;
                }
            } catch (NullPointerException | ClassCastException e) {
            }
        }
        return false;
    }

    @Override
    public ImmutableListBase<E> asList() {
        ImmutableListBase<E> result = this.cachedAsList;
        if (result != null) {
            return result;
        }
        ImmutableListBase<E> created = createAsList();
        this.cachedAsList = created;
        return created;
    }

    @Override // java.util.Set
    public int hashCode() {
        return SetUtils.hashCodeOf(this);
    }

    public ImmutableListBase<E> createAsList() {
        return ImmutableListBase.copyOf(toArray());
    }
}
