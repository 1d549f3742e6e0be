package app.ads.playback;

import app.cache.rx.subscribe.DisposableUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Shared error callback; holds no state, so a single INSTANCE serves everyone.
 * Error consumer that drops the throwable and returns Unit. PlaybackPresenter passes it for the
 * channel refresh, so a failed refresh changes nothing there.
 */
public final class RxErrorHandler
extends FunctionReference
implements Function1 {

    public static final RxErrorHandler INSTANCE = new RxErrorHandler();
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

    // the error is ignored
    @Override
    public Object invoke(Object error) {
        return Unit.INSTANCE;
    }


    public RxErrorHandler() {
        super(1);
    }
}
