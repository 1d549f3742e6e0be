/*
 * Kotlin function reference of arity one, bound to one AtomicReference; invoking it stores the
 * argument there, and the name, owner and signature methods describe the target as
 * AtomicReference.set for Kotlin reflection.
 */
package app.cache.rx.subscribe;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/** Function reference to {@link AtomicReference#set(Object)} of the given reference. */
public final class ReferenceSetter extends FunctionReference implements Function1 {

    public ReferenceSetter(AtomicReference ref) {
        // Arity 1, with the reference becoming the bound receiver that invoke casts and writes to.
        super(1, ref);
    }

    @Override public final String getName() {
        return "set";
    }

    @Override public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(AtomicReference.class);
    }

    @Override public final String getSignature() {
        return "set(Ljava/lang/Object;)V";
    }

    @Override public final Unit invoke(Object p1) {
        ((AtomicReference) this.receiver).set(p1);
        return Unit.INSTANCE;
    }
}
