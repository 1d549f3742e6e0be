/*
 * Kotlin function reference bound to an AtomicReference: invoke stores its argument with set() and
 * returns Unit. getName, getOwner and getSignature describe the referenced member to Kotlin
 * reflection as AtomicReference.set(Object), so they must stay in step with what invoke calls.
 */
package app.cache.channel;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KDeclarationContainer;

import ru.vellanix.wifirelite.common.model.entity.Category;

public final class CategoriesSetterFunction extends FunctionReference implements Function1 {
    @Override
    public Unit invoke(Object categories) {
        ((AtomicReference)this.receiver).set(categories);
        return Unit.INSTANCE;
    }

    public CategoriesSetterFunction(AtomicReference reference) {
        super(1, reference);
    }

    @Override
    public final String getName() {
        return "set";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(AtomicReference.class);
    }

    @Override
    public final String getSignature() {
        return "set(Ljava/lang/Object;)V";
    }
}
