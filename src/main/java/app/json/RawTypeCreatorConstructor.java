package app.json;

import com.google.gson.InstanceCreator;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;

/** Builds through the InstanceCreator registered for the raw type, passing the full type. */
public final class RawTypeCreatorConstructor implements ObjectConstructor {
    public final InstanceCreator<?> creator;
    public final Type type;

    public RawTypeCreatorConstructor(InstanceCreator<?> creator, Type type) {
        this.creator = creator;
        this.type = type;
    }

    @Override
    public Object construct() {
        return creator.createInstance(type);
    }
}
