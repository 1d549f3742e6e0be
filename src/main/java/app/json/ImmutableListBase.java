package app.json;

/** Guava's immutable list over an array: the list view of an {@link ImmutableCollectionBase}. */
public final class ImmutableListBase<E> extends ImmutableList<E> {
    private final Object[] elements;

    private ImmutableListBase(Object[] elements) {
        this.elements = elements;
    }

    /** A list of a copy of the given elements. */
    public static <E> ImmutableListBase<E> copyOf(Object[] elements) {
        return new ImmutableListBase<>(elements.clone());
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
