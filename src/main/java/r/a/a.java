package r.a;

import org.reactivestreams.Subscriber;

/**
 * The subscriber may accept values of T or any supertype of T.
 */
public interface a<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
