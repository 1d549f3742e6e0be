/*
 * Wraps one no-argument Constructor and calls it again on each construct call. Every failure
 * becomes an unchecked error that names the constructor.
 */
package app.json;

import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/** Builds by calling the type's no-argument constructor. */
public final class ReflectiveConstructor implements ObjectConstructor {
    public final Constructor<?> constructor;

    public ReflectiveConstructor(Constructor<?> constructor) {
        this.constructor = constructor;
    }

    @Override
    public Object construct() {
        try {
            // A null argument array counts as no arguments for newInstance.
            return constructor.newInstance((Object[]) null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
        } catch (InvocationTargetException e) {
            // The exception is unwrapped so that the cause is the one the constructor itself
            // threw, not the reflective wrapper.
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e.getTargetException());
        } catch (IllegalAccessException e) {
            // An access failure is treated as impossible here, so it surfaces as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }
}
