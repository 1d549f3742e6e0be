/*
 * A Kotlin function-reference object bound to a DisposableHolder. invoke calls dispose on the
 * holder and returns Unit, while getName, getOwner and getSignature describe it as the holder's
 * dispose method for reflection. CategoriesInteractorImpl passes one to its SubscriptionTracker as
 * the teardown callback.
 */
package app.categories;

import app.cache.rx.subscribe.DisposableHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class DisposeDisposablesAction extends FunctionReference implements Function0 {
    public DisposeDisposablesAction(DisposableHolder holder) {
        super(0, holder);
    }

    @Override
    public final String getName() {
        return "dispose";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(DisposableHolder.class);
    }

    @Override
    public final String getSignature() {
        return "dispose()V";
    }

    @Override
    public Unit invoke() {
        ((DisposableHolder) this.receiver).dispose();
        return Unit.INSTANCE;
    }
}
