/*
 * After each successful registration, marks the current time on the retry gate; LoadUserCallable
 * then reuses the cached user while remainingMillis() stays positive.
 */
package app.user;

import io.reactivex.functions.Consumer;

public final class UserRefresher<T> implements Consumer {
    public final UserRepositoryImpl repository;
    public UserRefresher(UserRepositoryImpl repository) {
        super();
        this.repository = repository;
    }

    @Override
    public void accept(Object o) {
        this.repository.retryDelay.markNow();
    }
}
