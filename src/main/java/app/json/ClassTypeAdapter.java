/*
 * Gson adapter that rejects java.lang.Class in both directions by throwing
 * UnsupportedOperationException, so an unregistered Class value fails instead of being read or
 * written.
 */
package app.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import support.outline.generated.strings.StringBuilders;

public final class ClassTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader reader) {
        throw new UnsupportedOperationException("Attempted to deserialize a java.lang.Class. Forgot to register a type adapter?");
    }

    @Override
    public final void write(JsonWriter writer, Object value) {
        Class type = (Class) value;
        // For String.class the message names java.lang.String.
        String message = StringBuilders.builder("Attempted to serialize java.lang.Class: ").append(type.getName()).append(". Forgot to register a type adapter?").toString();
        throw new UnsupportedOperationException(message);
    }
}
