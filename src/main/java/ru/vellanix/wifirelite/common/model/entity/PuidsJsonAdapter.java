/*
 * Reads and writes Puids as a JSON object with three optional keys, ivi_puid6, ivi_puid7 and
 * ivi_puid8, each holding a nullable Long. No key is required, so an empty object yields a Puids
 * with all three values null. Unknown keys are skipped.
 */
package ru.vellanix.wifirelite.common.model.entity;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Set;

import kotlin.collections.EmptySet;

public final class PuidsJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    /**
     * Boxed Long, so a JSON null becomes null instead of an error; one adapter serves all three
     * keys.
     */
    public final JsonAdapter<Long> nullableLongAdapter;

    public PuidsJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("ivi_puid6", "ivi_puid7", "ivi_puid8");
        this.nullableLongAdapter = moshi.adapter(Long.class, (Set) EmptySet.INSTANCE, "iviPuid6");
    }

    @Override // com.squareup.moshi.JsonAdapter
    public Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        Long iviPuid6 = null;
        Long iviPuid7 = null;
        Long iviPuid8 = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            // A repeated key replaces the earlier value.
            if (index != -1) {
                if (index == 0) {
                    iviPuid6 = this.nullableLongAdapter.fromJson(reader);
                } else if (index == 1) {
                    iviPuid7 = this.nullableLongAdapter.fromJson(reader);
                } else if (index == 2) {
                    iviPuid8 = this.nullableLongAdapter.fromJson(reader);
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Absent keys and explicit nulls both give null, and no checks follow.
        return new Puids(iviPuid6, iviPuid7, iviPuid8);
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter writer, Object value) throws IOException {
        Puids puids = (Puids) value;
        if (puids != null) {
            writer.beginObject();
            writer.name("ivi_puid6");
            // All three keys are written every time. A null value becomes JSON null, or is dropped
            // together with its key when the writer does not serialize nulls.
            this.nullableLongAdapter.toJson(writer, puids.iviPuid6);
            writer.name("ivi_puid7");
            this.nullableLongAdapter.toJson(writer, puids.iviPuid7);
            writer.name("ivi_puid8");
            this.nullableLongAdapter.toJson(writer, puids.iviPuid8);
            writer.endObject();
            return;
        }
        // Null input throws; nullSafe() wrapping writes JSON null instead.
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Puids)";
    }
}
