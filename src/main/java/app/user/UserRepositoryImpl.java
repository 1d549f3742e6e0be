/*
 * Keeps one shared, repeating stream of the registered user. The stream is built lazily on first
 * use from a deferred load through LoadUserCallable. It repeats through RepeatConditionFunction
 * whenever the retry gate allows and replays the last user to new subscribers. cachedUser and the
 * TimeoutGate are the shared state that the load, save and refresh steps read and write.
 */
package app.user;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.functions.ObjectHelper;

import app.api.ApiClient;
import app.cache.rx.TimeoutGate;
import ru.vellanix.wifirelite.common.model.entity.UserData;

public final class UserRepositoryImpl implements UserRepository {

    public final kotlin.Lazy userObservable;
    public final TimeoutGate retryDelay;
    /**
     * SaveUserConsumer writes this field, and LoadUserCallable reads it to skip the network call.
     */
    public UserData cachedUser;

    public final TokenSource tokenSource;
    public final ApiClient apiClient;

    @Override
    public Flowable<UserData> user() {
        // LATEST keeps only the newest user for a slow subscriber and drops the older ones.
        return ((Observable) this.userObservable.getValue()).toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public void refresh() {
        this.retryDelay.lastMarkedAt = -1L;
        this.retryDelay.subject.accept(this.retryDelay);
    }

    @Override
    public Completable awaitUser() {
        // Completes on the first user, whether replayed or fresh; if the chain ends or fails
        // first, the Completable fails.
        return ((Observable) this.userObservable.getValue()).firstOrError().ignoreElement();
    }

    public UserRepositoryImpl(TokenSource tokenSource, ApiClient apiClient0) {
        this.tokenSource = tokenSource;
        apiClient = apiClient0;
        // The gate is given 3600000 ms, which is one hour.
        retryDelay = new TimeoutGate(3600000L);
        final class UserObservableLambda extends kotlin.jvm.internal.Lambda<Observable<UserData>> implements kotlin.jvm.functions.Function0<Observable<UserData>> {
            @Override
            public Observable<UserData> invoke() {
                Single single = Single.defer(new LoadUserCallable<>(UserRepositoryImpl.this));
                Observable observable = single.toObservable();
                RepeatConditionFunction repeatCondition = new RepeatConditionFunction(UserRepositoryImpl.this);
                FunctionWrapper handler = new FunctionWrapper(repeatCondition);
                ObjectHelper.requireNonNull(handler, "handler is null");
                // replay(1).refCount() shares one upstream load among all subscribers, replays the
                // latest user to late subscribers, and disposes the upstream when the last
                // subscriber leaves.
                return observable.repeatWhen(handler).replay(1).refCount();
            }

            public UserObservableLambda() {
                super(0);
            }
        }

        // user() and awaitUser() both read the chain through userObservable.getValue().
        userObservable = kotlin.LazyKt.lazy(new UserObservableLambda());
    }
}
