/*
 * The repeatWhen handler for the user chain, written as a Kotlin function reference bound to a
 * UserRepositoryImpl. invoke receives the stream of completion notifications and maps each one
 * through RepeatMapper, whose result waits on the retry gate before it emits. Each emission makes
 * repeatWhen resubscribe and load the user again. The body performs RxJava's flatMap by hand, with
 * no limit on concurrency and without delaying errors.
 */
package app.user;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import io.reactivex.internal.operators.observable.ObservableFlatMap;
import io.reactivex.internal.operators.observable.ObservableScalarXMap;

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

    @Override
    public Object invoke(Object o) {
        Observable source = (Observable) o;
        UserRepositoryImpl repository = (UserRepositoryImpl) this.receiver;
        RepeatMapper mapper = new RepeatMapper<>(repository);
        int bufferSize = Flowable.bufferSize();
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        // Integer.MAX_VALUE lets every mapped inner Observable run at once, and bufferSize is
        // RxJava's default prefetch size.
        ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        Observable result;
        // A source that exposes its value through call() is mapped directly, and a null value
        // takes ObservableEmpty instead.
        if (source instanceof ScalarCallable) {
            Object value = ((ScalarCallable) source).call();
            // When the source is a ScalarCallable, its single value is mapped at once, with no
            // flatMap operator in between.
            result = value == null ? ObservableEmpty.INSTANCE : ObservableScalarXMap.scalarXMap(value, mapper);
        } else {
            // The false argument makes the first error from the source or from an inner Observable
            // end the result immediately.
            result = new ObservableFlatMap<>(source, mapper, false, Integer.MAX_VALUE, bufferSize);
        }
        return result;
    }
}
