/*
 * Kotlin function reference bound to an OrientationListener; invoking it calls disable on that
 * listener and returns Unit. The name, owner and signature overrides describe the referenced
 * disable method to Kotlin reflection.
 */
package app.di.orientation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class DisableOrientationAction extends FunctionReference implements Function0 {
    public DisableOrientationAction(OrientationListener orientationListener) {
        // Arity is 0, and the listener becomes the bound receiver.
        super(0, orientationListener);
    }

    @Override
    public Object invoke() {
        ((OrientationListener) receiver).disable();
        return Unit.INSTANCE;
    }

    @Override
    public String getName() {
        return "disable";
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(OrientationListener.class);
    }

    @Override
    public String getSignature() {
        return "disable()V";
    }
}
