package app.user;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import m.a.d0.e.e.f0;

public final class RepeatConditionFunction extends o.p.b.f implements o.p.a.l_2<Observable<Object>, Observable<Object>> {
    public RepeatConditionFunction(UserRepositoryImpl repository) {
        super(1, repository);
    }

    @Override
    public final String h() {
        return "repeatCondition";
    }

    @Override
    public final o.r.c i() {
        return o.p.b.o_2.a(UserRepositoryImpl.class);
    }

    @Override
    public final String j() {
        return "repeatCondition(Lio/reactivex/Observable;)Lio/reactivex/Observable;";
    }

    /**
     * Every repeat signal of the load chain is mapped through RepeatMapper, which ties it to the
     * repository's retry gate.
     */
    @Override
    public Object c(Object o) {
        Observable source = (Observable) o;
        UserRepositoryImpl repository = (UserRepositoryImpl) this.b_3;
        RepeatMapper mapper = new RepeatMapper<>(repository);
        int bufferSize = Flowable.a_5;
        m.a.d0.b.b.a(mapper, "mapper is null");
        m.a.d0.b.b.b(Integer.MAX_VALUE, "maxConcurrency");
        m.a.d0.b.b.b(bufferSize, "bufferSize");
        Observable result;
        // A source that exposes its value through call() is mapped directly, and a null value
        // takes j_2.a instead.
        if (source instanceof m.a.d0.c.g_2) {
            Object value = ((m.a.d0.c.g_2) source).call();
            result = value == null ? m.a.d0.e.e.j_2.a : new f0<>(value, mapper);
        } else {
            // Integer.MAX_VALUE as maxConcurrency puts no cap on how many repeat signals are
            // mapped at once.
            result = new m.a.d0.e.e.m_2<>(source, mapper, false, Integer.MAX_VALUE, bufferSize);
        }
        return result;
    }
}
