/*
 * Function that ignores its input and always returns the same source observable, unchecked-cast to
 * the result type R.
 */
package app.cache.rx;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

@SuppressWarnings("unchecked")
public final class ConstantMapper<T, R> implements Function<T, R> {
    public final Observable source;

    public ConstantMapper(Observable source) {
        this.source = source;
    }

    @Override
    public R apply(T str) {
        return (R) source;
    }
}
