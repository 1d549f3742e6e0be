/*
 * Supplies the Single that loads the user each time the repository's chain is subscribed. It
 * reuses the cached user while the retry gate still reports time remaining. Otherwise it fetches a
 * token on the io scheduler and registers with that token as the user id. It then caches the
 * result and marks the gate.
 */
package app.user;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

public final class LoadUserCallable<V> implements Callable {
    public final UserRepositoryImpl repository;

    public LoadUserCallable(UserRepositoryImpl repository) {
        super();
        this.repository = repository;
    }

    @Override
    public Object call() {
        Single result;
        if (repository.cachedUser != null && repository.retryDelay.remainingMillis() > 0L) {
            result = Single.just(repository.cachedUser);
        } else {
            Single token = repository.tokenSource.token();
            Scheduler scheduler = Schedulers.io();
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            Single subscribed = token.subscribeOn(scheduler);
            RegisterFunction register = new RegisterFunction(repository.apiClient);
            FunctionWrapper mapper = new FunctionWrapper(register);
            ObjectHelper.requireNonNull(mapper, "mapper is null");
            // SaveUserConsumer runs before UserRefresher, so the cache already holds the new user
            // when the gate is marked.
            result = subscribed.flatMap(mapper).doOnSuccess(new SaveUserConsumer<>(repository))
                    .doOnSuccess(new UserRefresher<>(repository));
        }

        return result;
    }
}
