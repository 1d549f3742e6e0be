package app.user;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import m.a.d0.e.e.c0;

import app.api.ApiClient;
import app.cache.rx.TimeoutGate;
import ru.vellanix.wifirelite.common.model.entity.UserData;

/**
 * Registers with the token to get the user, reuses it for one hour, and loads again whenever the
 * retry gate allows.
 */
public final class UserRepositoryImpl implements UserRepository {

    public final o.c userSingle;
    public final TimeoutGate retryDelay;
    public UserData cachedUser;

    public final TokenSource tokenSource;
    public final ApiClient apiClient;

    @Override
    public Flowable<UserData> user() {
        // LATEST keeps only the newest user when a subscriber falls behind.
        return ((Observable) this.userSingle.getValue()).o(BackpressureStrategy.LATEST);
    }

    @Override
    public void refresh() {
        TimeoutGate it = this.retryDelay;
        // The mark is cleared before the subject is notified, so subscribers already see the reset
        // gate.
        it.lastMarkedAt = -1L;
        it.subject.accept(it);
    }

    @Override
    public Completable clear() {
        Observable value = (Observable) this.userSingle.getValue();
        m.a.d0.e.e.i_2 first = new m.a.d0.e.e.i_2<>(value, 0L, null);
        return new m.a.d0.e.a.h_2<>(first);
    }

    public UserRepositoryImpl(TokenSource tokenSource, ApiClient apiClient0) {
        this.tokenSource = tokenSource;
        apiClient = apiClient0;
        // 3600000 ms is one hour, the time a loaded user is reused before registering again.
        retryDelay = new TimeoutGate(3600000L);
        final class UserObservableLambda extends o.p.b.h_2 implements o.p.a.a<Observable<UserData>> {
            @Override
            public Object a() {
                Single single = Single.e(new LoadUserCallable<>(UserRepositoryImpl.this));
                Observable observable;
                if (single instanceof m.a.d0.c.c) {
                    observable = ((m.a.d0.c.c) single).a();
                } else {
                    observable = new m.a.d0.e.f.o_2<>(single);
                }
                RepeatConditionFunction repeatCondition = new RepeatConditionFunction(UserRepositoryImpl.this);
                FunctionWrapper handler = new FunctionWrapper(repeatCondition);
                m.a.d0.b.b.a(handler, "handler is null");
                return new c0<>(observable, handler).l(1).q();
            }

            public UserObservableLambda() {
                super(0);
            }
        }

        // user() and clear() both read the chain through userSingle.getValue().
        userSingle = m.a.g0.a.A(new UserObservableLambda());
    }
}
