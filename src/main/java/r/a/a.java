package r.a;

/**
 * The subscriber may accept values of T or any supertype of T.
 */
public interface a<T> {
    void c(b<? super T> subscriber);
}
