package app.json;

import java.util.AbstractCollection;

/**
 * Guava's ImmutableCollection base (its constructor is package-private in Guava): a collection
 * that refuses changes (AbstractCollection's add throws) and can be seen as a list.
 */
public abstract class ImmutableCollectionBase<E> extends AbstractCollection<E> {
    public ImmutableListBase<E> asList() {
        return ImmutableListBase.copyOf(toArray());
    }
}
