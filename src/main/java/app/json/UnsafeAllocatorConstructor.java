/*
 * Creates instances of rawType through Gson's UnsafeAllocator, so no constructor code runs and
 * fields keep their default values. Any failure becomes a RuntimeException that names the full
 * type.
 */
package app.json;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Type;

/** Last resort: allocates the raw type without running any constructor. */
public final class UnsafeAllocatorConstructor implements ObjectConstructor {
    public final Class<?> rawType;
    public final Type type;
    /**
     * Created once per instance, when its fields are initialized, and reused by every construct
     * call.
     */
    public final UnsafeAllocator allocator = UnsafeAllocator.create();

    public UnsafeAllocatorConstructor(Class<?> rawType, Type type) {
        this.rawType = rawType;
        this.type = type;
    }

    @Override
    public Object construct() {
        try {
            return allocator.newInstance(rawType);
        } catch (Exception e) {
            throw new RuntimeException("Unable to invoke no-args constructor for " + type + ". Registering an InstanceCreator with Gson for this type may fix this problem.", e);
        }
    }
}
