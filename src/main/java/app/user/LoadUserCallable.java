package app.user;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.Single;

public final class LoadUserCallable<V> implements Callable {
    public final UserRepositoryImpl repository;

    public LoadUserCallable(UserRepositoryImpl repository) {
        super();
        this.repository = repository;
    }

    @Override
    public Object call() {
        UserRepositoryImpl repository = this.repository;
        Single result;
        // The cached user is reused only while the retry delay still has time left; otherwise the
        // user is registered again with a fresh token.
        if (repository.cachedUser != null && repository.retryDelay.remainingMillis() > 0L) {
            result = Single.i(repository.cachedUser);
        } else {
            Single token = repository.tokenSource.token();
            Scheduler scheduler = m.a.i0.a.b_3;
            m.a.d0.b.b.a(scheduler, "scheduler is null");
            m.a.d0.e.f.k_2 subscribed = new m.a.d0.e.f.k_2<>(token, scheduler);
            RegisterFunction register = new RegisterFunction(repository.apiClient);
            FunctionWrapper mapper = new FunctionWrapper(register);
            m.a.d0.b.b.a(mapper, "mapper is null");
            // On success the user is cached first, then the retry delay restarts from now.
            result = new m.a.d0.e.f.f<>(subscribed, mapper).f(new SaveUserConsumer<>(repository))
                    .f(new ClearUserConsumer<>(repository));
        }

        return result;
    }
}
