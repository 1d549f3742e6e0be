/*
 * Maps one repeat notification to an Observable that first completes the retry gate's Completable
 * and then emits the same item, so the next resubscription waits for the gate.
 */
package app.user;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;

public final class RepeatMapper<T, R> implements Function {
    public final UserRepositoryImpl repository;

    public RepeatMapper(UserRepositoryImpl repository) {
        super();
        this.repository = repository;
    }

    @Override
    public Object apply(Object item) {
        Completable gate = this.repository.retryDelay.toCompletable();
        // A null item is rejected here with a NullPointerException.
        ObjectHelper.requireNonNull(item, "item is null");
        Observable next = Observable.just(item);
        ObjectHelper.requireNonNull(next, "next is null");
        return gate.andThen(next);
    }
}
