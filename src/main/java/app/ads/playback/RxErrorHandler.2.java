package app.ads.playback;

import app.cache.rx.subscribe.DisposableUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Error consumer that drops the throwable and returns Unit. PlaybackPresenter passes it for the
 * channel refresh, so a failed refresh changes nothing there.
 */
public final class RxErrorHandler extends FunctionReference implements Function1<Throwable, Unit> {
    public static final RxErrorHandler INSTANCE = new RxErrorHandler();

    @Override
    public Unit invoke(Throwable error) {
        return Unit.INSTANCE;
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

    public RxErrorHandler() {
        super(1);
    }
}
