/*
 * Takes the element enum from the first type argument of a parameterized EnumSet type and returns
 * an empty EnumSet of that enum. A raw EnumSet, or an argument that is not a Class, throws
 * JsonIOException, because EnumSet.noneOf needs the enum's class.
 */
package app.json;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

/** Gson's default for EnumSet types: an empty EnumSet of the type's element enum. */
public final class EnumSetConstructor implements ObjectConstructor {
    public final Type type;

    public EnumSetConstructor(Type type) {
        this.type = type;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Object construct() {
        if (type instanceof ParameterizedType) {
            // For EnumSet<Color> this is Color.class. A wildcard or a type variable fails the
            // Class test below.
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (elementType instanceof Class) {
                return EnumSet.noneOf((Class) elementType);
            }
        }
        throw new JsonIOException("Invalid EnumSet type: " + type.toString());
    }
}
