/*
 * Converts RateState to and from a JSON object with the names type, time and appVersionCode.
 * Reading collects each field into a nullable local and builds the RateState only after the object
 * ends, so field order in the JSON does not matter; writing emits the three names in that fixed
 * order. Every field is required and must not be JSON null.
 */
package ru.vellanix.wifirelite.analytics;

import java.io.IOException;
import support.outline.generated.strings.StringBuilders;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import kotlin.collections.EmptySet;

public final class RateStateJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter<RateState.Type> typeAdapter;
    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<Integer> intAdapter;

    public RateStateJsonAdapter(Moshi moshi) {
        // The order of these names gives the indexes 0, 1 and 2 that fromJson switches on.
        this.options = JsonReader.Options.of("type", "time", "appVersionCode");
        this.typeAdapter = moshi.adapter(RateState.Type.class, EmptySet.INSTANCE, "type");
        this.longAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "time");
        this.intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "appVersionCode");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        RateState.Type type = null;
        Long time = null;
        Integer appVersionCode = null;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case -1:
                    // Unknown names are skipped together with their values, so extra fields are
                    // ignored.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // A repeated name overwrites the earlier value; a JSON null fails here rather
                    // than at the end.
                    type = typeAdapter.fromJson(reader);
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader);
                    }
                    break;
                case 1: {
                    Long timeValue = longAdapter.fromJson(reader);
                    if (timeValue == null) {
                        throw Util.unexpectedNull("time", "time", reader);
                    }
                    time = timeValue.longValue();
                    break;
                }
                case 2: {
                    Integer versionValue = intAdapter.fromJson(reader);
                    if (versionValue == null) {
                        throw Util.unexpectedNull("appVersionCode", "appVersionCode", reader);
                    }
                    appVersionCode = versionValue.intValue();
                    break;
                }
                default:
                    break;
            }
        }
        reader.endObject();
        // Missing fields are checked in the order type, time, appVersionCode, so the error names
        // the first one absent.
        if (type == null) {
            throw Util.missingProperty("type", "type", reader);
        }
        if (time == null) {
            throw Util.missingProperty("time", "time", reader);
        }
        long timeValue = time;
        if (appVersionCode == null) {
            throw Util.missingProperty("appVersionCode", "appVersionCode", reader);
        }
        int versionValue = appVersionCode;
        return new RateState(type, timeValue, versionValue);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        RateState rateState = (RateState) value;
        // Null input throws; a caller that must write null needs the nullSafe wrapper the message
        // names.
        if (rateState == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("type");
        this.typeAdapter.toJson(writer, rateState.type);
        writer.name("time");
        // No separate name call precedes the appVersionCode value; the helper is handed that name
        // together with the time value.
        StringBuilders.writeLongThenName(rateState.time, this.longAdapter, writer, "appVersionCode");
        this.intAdapter.toJson(writer, rateState.appVersionCode);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(RateState)";
    }
}
