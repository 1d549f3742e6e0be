package support.outline.generated.strings;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

/**
 * Small string and JSON-writing helpers shared by the app's toString()s, messages and JSON adapters.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** A builder that starts with the given text. */
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    /** Appends value and end, then returns the whole text. */
    public static String finish(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }

    /** Appends every part in order. */
    public static void appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
    }

    /** Appends a and b, then returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    /** The two texts joined. */
    public static String concat(String a, String b) {
        return a + b;
    }

    /** Writes value with adapter, then the name of the next property. */
    public static void writeLongThenName(long value, JsonAdapter<Long> adapter, JsonWriter writer, String nextName) throws IOException {
        adapter.toJson(writer, value);
        writer.name(nextName);
    }

    /** Writes value with adapter, then the name of the next property. */
    public static void writeIntThenName(int value, JsonAdapter<Integer> adapter, JsonWriter writer, String nextName) throws IOException {
        adapter.toJson(writer, value);
        writer.name(nextName);
    }
}
