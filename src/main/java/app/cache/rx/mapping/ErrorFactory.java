package app.cache.rx.mapping;

import retrofit2.HttpException;

/** Creates a concrete instance of a custom error from the given response **/
public interface ErrorFactory<T extends Throwable> {
    /**
     * Returns a new error of type T built from exception.
     */
    T create(HttpException exception);
}
