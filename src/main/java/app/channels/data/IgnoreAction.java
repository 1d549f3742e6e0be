/*
 * The owner, name and signature overrides only describe the referenced function. getOwner names a
 * Kotlin package facade through DisposableUtils, so the described function is top-level rather
 * than a member.
 */
package app.channels.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import app.cache.rx.subscribe.DisposableUtils;

/**
 * Completion callback that does nothing. The shared INSTANCE serves selectChannel, where only the
 * side effect of focusChannel matters.
 */
public final class IgnoreAction extends FunctionReference implements Function0 {
    public static final IgnoreAction INSTANCE = new IgnoreAction();

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(DisposableUtils.class, "app_productionRelease");
    }

    @Override
    public final String getName() {
        return "ignore";
    }

    @Override
    public final String getSignature() {
        return "ignore()V";
    }

    /**
     * Arity zero with no receiver, so a single shared INSTANCE is enough.
     */
    public IgnoreAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
