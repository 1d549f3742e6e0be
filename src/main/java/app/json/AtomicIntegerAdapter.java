/*
 * Gson adapter that reads a JSON number into a new AtomicInteger and writes an AtomicInteger back
 * as its current int value.
 */
package app.json;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicIntegerAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader reader) throws IOException {
        try {
            return new AtomicInteger(reader.nextInt());
        } catch (NumberFormatException e) {
            // A value that nextInt cannot read as an int, such as 1.5, surfaces as
            // JsonParseException.
            throw new JsonParseException(e);
        }
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        writer.value((long)((AtomicInteger) value).get());
    }
}
