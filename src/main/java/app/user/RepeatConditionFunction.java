package app.user;

import io.reactivex.Observable;
import io.reactivex.internal.functions.ObjectHelper;

public final class RepeatConditionFunction extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function1 {
    public RepeatConditionFunction(UserRepositoryImpl repository) {
        super(1, repository);
    }

    @Override
    public final String getName() {
        return "repeatCondition";
    }

    @Override
    public final kotlin.reflect.KDeclarationContainer getOwner() {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UserRepositoryImpl.class);
    }

    @Override
    public final String getSignature() {
        return "repeatCondition(Lio/reactivex/Observable;)Lio/reactivex/Observable;";
    }

    /**
     * Every repeat signal of the load chain is mapped through RepeatMapper, which ties it to the
     * repository's retry gate.
     */
    @Override
    public Object invoke(Object o) {
        Observable source = (Observable) o;
        UserRepositoryImpl repository = (UserRepositoryImpl) this.receiver;
        RepeatMapper mapper = new RepeatMapper<>(repository);
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        Observable result;
        // Every repeat signal is mapped, with no cap on how many are mapped at once.
        result = source.flatMap(mapper);
        return result;
    }
}
