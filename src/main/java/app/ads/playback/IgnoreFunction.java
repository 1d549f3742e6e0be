/*
 * Stateless function reference to the package-level ignore function, shared through INSTANCE.
 * Invoking it does nothing and returns Unit, so it fits where a callback is required but no action
 * is wanted. The name, owner and signature methods only describe the target for Kotlin reflection.
 */
package app.ads.playback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;

import app.cache.rx.subscribe.DisposableUtils;


public final class IgnoreFunction
extends FunctionReference
implements Function0 {
    public static final IgnoreFunction INSTANCE = new IgnoreFunction();

    public IgnoreFunction() {
        super(0);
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
        return "ignore()V";
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
