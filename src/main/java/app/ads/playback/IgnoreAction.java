/*
 * Shared no-op zero-argument function: invoke does nothing and returns Unit. PlaybackPresenter
 * uses it as the completion callback when it selects the channel named in its parameters.
 */
package app.ads.playback;

import app.cache.rx.subscribe.DisposableUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class IgnoreAction extends FunctionReference implements Function0 {
    public static final IgnoreAction INSTANCE = new IgnoreAction();

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "ignore";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        // The owner is a Kotlin package facade found through DisposableUtils and a module name,
        // not a class.
        return Reflection.getOrCreateKotlinPackage(DisposableUtils.class, "app_productionRelease");
    }

    @Override
    public final String getSignature() {
        return "ignore()V";
    }

    public IgnoreAction() {
        super(0);
    }
}
