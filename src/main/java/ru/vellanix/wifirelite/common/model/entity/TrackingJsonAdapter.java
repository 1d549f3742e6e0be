/*
 * Converts Tracking to and from a JSON object with the keys trackid, type and url, all required.
 * While reading, an explicit null fails immediately and unknown keys are skipped. After endObject,
 * any absent key fails, checked in the order trackid, type, url. toJson writes the three keys in
 * that same order.
 */
package ru.vellanix.wifirelite.common.model.entity;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Set;

import kotlin.collections.EmptySet;
import support.outline.generated.strings.StringBuilders;

public final class TrackingJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter<Long> longAdapter;
    /**
     * One String adapter serves both type and url, since both are required text.
     */
    public final JsonAdapter<String> stringAdapter;

    public TrackingJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("trackid", "type", "url");
        this.longAdapter = moshi.adapter(Long.TYPE, (Set) EmptySet.INSTANCE, "trackid");
        this.stringAdapter = moshi.adapter(String.class, (Set) EmptySet.INSTANCE, "type");
    }

    @Override // com.squareup.moshi.JsonAdapter
    public Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        Long trackid = null;
        String type = null;
        String url = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            // The nested ifs act as a switch over selectName: 0 is trackid, 1 is type, 2 is url,
            // and -1 is an unlisted key.
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index == 2) {
                            url = this.stringAdapter.fromJson(reader);
                            // Raised for an explicit JSON null; the property name and the JSON key
                            // are both url.
                            if (url == null) {
                                throw Util.unexpectedNull("url", "url", reader);
                            }
                        }
                    } else {
                        type = this.stringAdapter.fromJson(reader);
                        if (type == null) {
                            throw Util.unexpectedNull("type", "type", reader);
                        }
                    }
                } else {
                    trackid = this.longAdapter.fromJson(reader);
                    if (trackid == null) {
                        throw Util.unexpectedNull("trackid", "trackid", reader);
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // An object holding only url reports trackid as the missing key.
        if (trackid == null) {
            throw Util.missingProperty("trackid", "trackid", reader);
        } else if (type == null) {
            throw Util.missingProperty("type", "type", reader);
        } else if (url != null) {
            // trackid is unboxed for the long constructor parameter.
            return new Tracking(trackid.longValue(), type, url);
        } else {
            throw Util.missingProperty("url", "url", reader);
        }
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter writer, Object value) throws IOException {
        Tracking tracking = (Tracking) value;
        if (tracking != null) {
            writer.beginObject();
            writer.name("trackid");
            // The helper gets the next key, type, and no writer.name call follows for it, so the
            // next call writes type's value.
            StringBuilders.writeLongThenName(tracking.trackid, this.longAdapter, writer, "type");
            this.stringAdapter.toJson(writer, tracking.type);
            writer.name("url");
            this.stringAdapter.toJson(writer, tracking.url);
            writer.endObject();
            return;
        }
        // Null input throws; nullSafe() wrapping writes JSON null instead.
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Tracking)";
    }
}
