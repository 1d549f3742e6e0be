package unnamed;

import app.cache.rx.TimeoutGate;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/**
 * Repeat handler of the cached streams: each repeat signal is passed on only once the gate opens,
 * i.e. when its time runs out or something pushes into its subject. The id tells apart the
 * places that use it (0: cached entries, 1: categories); both wait the same way.
 */
public final class RepeatDelayFunction<T> implements Function<T, Publisher<T>> {
    public final int id;
    public final TimeoutGate gate;

    public RepeatDelayFunction(int id, TimeoutGate gate) {
        this.id = id;
        this.gate = gate;
    }

    @Override
    public Publisher<T> apply(T item) {
        return gate.toCompletable().andThen(Flowable.just(item));
    }
}
