package app.ads.playback;

import app.cache.rx.subscribe.DisposableUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * invoke ignores its argument, null included, and always returns Unit; the strings below only
 * describe the referenced ignore function.
 */
public final class IgnoreErrorReference extends FunctionReference implements Function1<Throwable, Unit> {
    public static final IgnoreErrorReference INSTANCE = new IgnoreErrorReference();

    public IgnoreErrorReference() {
        super(1);
    }

    @Override
    public final String h() {
        return "ignore";
    }

    @Override
    public final KDeclarationContainer i() {
        return Reflection.b(DisposableUtils.class, "app_productionRelease");
    }

    @Override
    public final String j() {
        return "ignore(Ljava/lang/Object;)V";
    }

    @Override
    public Object invoke(Object obj) {
        return Unit.INSTANCE;
    }
}
