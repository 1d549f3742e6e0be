/*
 * Kotlin function reference object for a one-argument function named ignore, attributed to the
 * DisposableUtils package facade; invoking it discards its argument and returns Unit, so it works
 * as a do-nothing callback.
 */
package app.ads.playback;

import app.cache.rx.subscribe.DisposableUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class IgnoreErrorAction extends FunctionReference implements Function1 {
    public static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction();

    public IgnoreErrorAction() {
        // Arity 1 matches the single Object parameter in the reported signature.
        super(1);
    }

    @Override
    public final String getName() {
        return "ignore";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(DisposableUtils.class, "app_productionRelease");
    }

    @Override
    public final String getSignature() {
        return "ignore(Ljava/lang/Object;)V";
    }

    @Override
    public Object invoke(Object obj) {
        return Unit.INSTANCE;
    }
}
