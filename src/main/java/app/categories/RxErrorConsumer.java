/*
 * Shared Kotlin function reference for an error handler. invoke casts its argument to Throwable
 * and returns Unit without using it, so errors routed here are discarded, and a non-Throwable
 * argument fails the cast. CategoriesInteractorImpl uses INSTANCE, through ItemConsumer, as the
 * error callback for category selection.
 */
package app.categories;

import app.cache.rx.subscribe.DisposableUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class RxErrorConsumer extends FunctionReference implements Function1 {
    public static final RxErrorConsumer INSTANCE = new RxErrorConsumer();

    public RxErrorConsumer() {
        super(1);
    }

    @Override
    public final String getName() {
        return "onRxError";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(DisposableUtils.class, "app_productionRelease");
    }

    @Override
    public final String getSignature() {
        return "onRxError(Ljava/lang/Throwable;)V";
    }

    @Override
    public Object invoke(Object value) {
        Throwable error = (Throwable) value;
        return Unit.INSTANCE;
    }
}
