/*
 * A shared no-argument Kotlin function reference that does nothing: invoke returns Unit at once.
 * Its name, signature and owner describe a package-level ignore function for reflection.
 * CategoriesInteractorImpl wraps INSTANCE in RunnableAdapter as the completion handler for
 * category selection.
 */
package app.categories;

import app.cache.rx.subscribe.DisposableUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class IgnoreAction extends FunctionReference implements Function0 {
    public static final IgnoreAction INSTANCE = new IgnoreAction();

    public IgnoreAction() {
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
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
