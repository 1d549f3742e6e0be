package app.user;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

import m.a.d0.e.e.w;

public final class RepeatMapper<T, R> implements Function {
    public final UserRepositoryImpl repository;

    public RepeatMapper(UserRepositoryImpl repository) {
        super();
        this.repository = repository;
    }

    @Override
    public Object apply(Object item) {
        // Each item is paired with the retry gate, so every repeat of loading follows retryDelay
        // rather than running immediately.
        Completable gate = this.repository.retryDelay.toCompletable();
        m.a.d0.b.b.a(item, "item is null");
        w next = new w<>(item);
        m.a.d0.b.b.a(next, "next is null");
        return new m.a.d0.e.d.a<>(gate, next);
    }
}
