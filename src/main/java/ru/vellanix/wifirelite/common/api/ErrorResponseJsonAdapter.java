/*
 * Reads and writes ErrorResponse as a JSON object with a required integer code and an optional
 * message. Unknown names are skipped, a missing or null code throws, and a missing or null message
 * leaves it null.
 */
package ru.vellanix.wifirelite.common.api;

import java.io.IOException;
import support.outline.generated.strings.StringBuilders;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import kotlin.collections.EmptySet;

public final class ErrorResponseJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter<Integer> intAdapter;
    /**
     * Unlike intAdapter's result, values from this adapter are stored without a null check.
     */
    public final JsonAdapter<String> nullableStringAdapter;

    public ErrorResponseJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("code", "message");
        this.intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "code");
        this.nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "message");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        Integer code = null;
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
                default:
                    break;
            }
        }
        reader.endObject();
        // The code check happens after the whole object is read, so a code appearing anywhere in
        // the object, including after message, is accepted.
        if (code == null) {
            throw Util.missingProperty("code", "code", reader);
        }
        return new ErrorResponse(code, message);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // The cast to ErrorResponse makes any other Response subtype fail with ClassCastException
        // before the null check.
        Response response = (ErrorResponse) value;
        if (response == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("code");
        // The helper is handed the message name along with the code, and the message value is
        // written right after it; no result field is written.
        StringBuilders.writeIntThenName(response.statusCode, this.intAdapter, writer, "message");
        this.nullableStringAdapter.toJson(writer, response.statusMessage);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(ErrorResponse)";
    }
}
