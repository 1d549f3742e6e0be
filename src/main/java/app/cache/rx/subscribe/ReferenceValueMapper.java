package app.cache.rx.subscribe;

import io.reactivex.functions.Function;

/**
 * Maps every item to whatever the holder's reference holds at the moment of mapping.
 */
public final class ReferenceValueMapper<T, R> implements Function<T, R> {
    public final ReferenceSwitchMapper holder;

    public ReferenceValueMapper(ReferenceSwitchMapper holder) {
        this.holder = holder;
    }

    @SuppressWarnings("unchecked") @Override public final R apply(T o) {
        /* The item is ignored; the value stored in the reference is returned instead */
        return (R) holder.reference.get();
    }
}
