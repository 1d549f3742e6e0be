/*
 * Decides, for each error passed to it, whether to let it through as an item or re-raise it. A
 * ClientApiException triggers a refresh of the user repository and passes once while the shared
 * flag is clear. Any other error, or a repeat once the flag is set, becomes Flowable.error.
 * CacheFlagResetConsumer clears the flag.
 */
package app.cache;

import java.util.concurrent.atomic.AtomicBoolean;

import app.network.error.ClientApiException;

import app.user.UserRepository;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public final class CacheErrorHandler<T, R> implements Function {
    public final UserRepository userRepository;
    public final AtomicBoolean flag;

    public CacheErrorHandler(UserRepository userRepository, AtomicBoolean flag) {
        this.userRepository = userRepository;
        this.flag = flag;
    }

    @Override
    public Object apply(Object o) {
        Throwable t = (Throwable) o;
        if (t instanceof ClientApiException) {
            // refresh() runs on every ClientApiException, even when the flag is already set and
            // the error is then passed on as a failure.
            this.userRepository.refresh();
            // only the first such error after the flag was reset is let through for another attempt
            if(!this.flag.getAndSet(true)) {
                return Flowable.just(t);
            }
        }

        return Flowable.error(t);
    }
}
