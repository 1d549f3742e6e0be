/*
 * Kotlin property reference to a Clock's timeMs, bound to one Clock instance as its receiver.
 * get() reads the time by calling now() on that receiver, while getName, getOwner and getSignature
 * describe the property to Kotlin reflection.
 */
package app.core.module;

import app.clock.Clock;

import kotlin.jvm.internal.PropertyReference0;
import kotlin.jvm.internal.Reflection;

public final class TimeMsReference extends PropertyReference0 {
    public TimeMsReference(Clock clock) {
        super(clock);
    }

    @Override
    public String getName() {
        return "timeMs";
    }

    @Override
    public kotlin.reflect.KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Clock.class);
    }

    @Override
    public String getSignature() {
        return "getTimeMs()J";
    }

    @Override
    public Object get() {
        return ((Clock) this.receiver).now();
    }
}
