/*
 * Reads and writes the generic Response as a JSON object with code, message and result, where the
 * result adapter is looked up for the first type argument passed in types. Code and result are
 * required and non-null, message is optional; unknown names are skipped and the object is built
 * only after it closes.
 */
package ru.vellanix.wifirelite.common.api;

import java.io.IOException;
import java.lang.reflect.Type;

import support.outline.generated.strings.StringBuilders;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import kotlin.collections.EmptySet;

public final class ResponseJsonAdapter<T> extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<T> tNullableAnyAdapter;

    public ResponseJsonAdapter(Moshi moshi, Type[] types) {
        this.options = JsonReader.Options.of("code", "message", "result");
        this.intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "code");
        this.nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "message");
        // For Response<Foo>, types[0] is Foo, so result is decoded with Moshi's adapter for Foo;
        // an empty types array would throw here.
        this.tNullableAnyAdapter = moshi.adapter(types[0], EmptySet.INSTANCE, "result");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        Integer code = null;
        Object result = null;
        String message = null;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0: {
                    Integer codeValue = intAdapter.fromJson(reader);
                    if (codeValue == null) {
                        throw Util.unexpectedNull("code", "code", reader);
                    }
                    code = codeValue.intValue();
                    break;
                }
                case 1:
                    message = nullableStringAdapter.fromJson(reader);
                    break;
                case 2:
                    // A JSON null result fails at once, and a missing result fails after the
                    // object ends, so every decoded Response carries a non-null result.
                    result = tNullableAnyAdapter.fromJson(reader);
                    if (result == null) {
                        throw Util.unexpectedNull("result", "result", reader);
                    }
                    break;
                default:
                    break;
            }
        }
        reader.endObject();
        // Code is checked before result, so an object missing both reports code.
        if (code == null) {
            throw Util.missingProperty("code", "code", reader);
        }
        int codeValue = code;
        if (result == null) {
            throw Util.missingProperty("result", "result", reader);
        }
        return new Response<>(codeValue, message, result);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        Response response = (Response) value;
        if (response == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("code");
        // The helper is handed the message name, and the message value is written right after it.
        StringBuilders.writeIntThenName(response.statusCode, this.intAdapter, writer, "message");
        this.nullableStringAdapter.toJson(writer, response.statusMessage);
        writer.name("result");
        // The cast to T is unchecked, so a data value of the wrong type reaches the result adapter
        // unconverted.
        this.tNullableAnyAdapter.toJson(writer, (T) response.data);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Response)";
    }
}
