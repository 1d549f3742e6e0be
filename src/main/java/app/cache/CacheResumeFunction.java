/*
 * Turns a stream of errors into a handler stream: every error is switch-mapped through one
 * CacheErrorHandler that shares this flag and repository, and a newer error cancels the inner
 * stream of an earlier one.
 */
package app.cache;

import java.util.concurrent.atomic.AtomicBoolean;

import app.user.UserRepository;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public final class CacheResumeFunction<T, R> implements Function {

    public final AtomicBoolean flag;
    public final UserRepository userRepository;

    public CacheResumeFunction(AtomicBoolean flag, UserRepository userRepository) {
        this.flag = flag;
        this.userRepository = userRepository;
    }

    @Override
    public Object apply(Object o) {
        Flowable errors = (Flowable) o;
        return errors.switchMap(new CacheErrorHandler<>(this.userRepository, this.flag));
    }
}
