/*
 * Reference named onRxError that takes one Throwable. invoke ignores its argument and returns
 * Unit, so errors passed to it are dropped. selectChannel uses the shared INSTANCE as the
 * focusChannel error callback, so the error does not go to RxJava's global handler.
 */
package app.channels.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import app.cache.rx.subscribe.DisposableUtils;

public final class RxErrorHandler extends FunctionReference implements Function1 {
    public static final RxErrorHandler INSTANCE = new RxErrorHandler();

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(DisposableUtils.class, "app_productionRelease");
    }

    @Override
    public final String getName() {
        return "onRxError";
    }

    @Override
    public final String getSignature() {
        return "onRxError(Ljava/lang/Throwable;)V";
    }

    public RxErrorHandler() {
        super(1);
    }

    @Override
    public Unit invoke(Object error) {
        return Unit.INSTANCE;
    }
}
