package ru.vellanix.wifirelite.common.model.entity;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;

import ru.vellanix.wifirelite.common.model.entity.AdvertParams.ContentType;

/**
 * A {@link JsonAdapter} for {@link AdvertParams.ContentType} with Moshi.
 */
public final class AdvertParams_ContentTypeJsonAdapter extends JsonAdapter<ContentType> {
    /**
     * Options used to match the JSON names of the {@link AdvertParams.ContentType} properties.
     */
    public final Options options;

    /**
     * {@link JsonAdapter} for the boolean properties of {@link AdvertParams.ContentType}.
     */
    public final JsonAdapter<Boolean> booleanAdapter;

    /**
     * Creates a new {@link JsonAdapter} implementation for the
     * {@link AdvertParams.ContentType} type.
     *
     * @param moshi The {@link Moshi} instance used to create the adapters of the property types.
     */
    public AdvertParams_ContentTypeJsonAdapter(Moshi moshi) {
        // Create the JsonReader options and JsonAdapter for all the typed keys.
        options = Options.of("live", "pvr", "vod", "trailer");

        // JsonAdapters for each Java type which has a member in the concrete objects.
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "live");
    }

    /**
     * A string form for debugging.
     */
    @Override
    public String toString() {
        return "GeneratedJsonAdapter(AdvertParams.ContentType)";
    }

    @Override
    public ContentType fromJson(JsonReader reader) throws IOException {
        // Boxed locals start null so an absent key can be detected. All four flags are required.
        Boolean live = null;
        Boolean pvr = null;
        Boolean vod = null;
        Boolean trailer = null;

        reader.beginObject();
        // Iterate over all of the keys of the object.
        while (reader.hasNext()) {
            // Extract the selection key from the reader.
            int selection = reader.selectName(options);

            // Cases 0 to 3 follow the order "live", "pvr", "vod", "trailer" in options, so change
            // both together.
            switch (selection) {
                // Unknown keys are skipped, so extra keys are ignored rather than rejected.
                case -1:
                    // Skip unknown names and their values.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0: {
                    // All four cases share one boolean adapter. A JSON null gives null and is
                    // rejected, and a repeated key keeps its last value.
                    Boolean result = booleanAdapter.fromJson(reader);
                    if (result == null) {
                        throw Util.unexpectedNull("live", "live", reader);
                    }
                    live = result;

                    break;
                }
                case 1: {
                    Boolean result = booleanAdapter.fromJson(reader);
                    if (result == null) {
                        throw Util.unexpectedNull("pvr", "pvr", reader);
                    }
                    pvr = result;

                    break;
                }
                case 2: {
                    Boolean result = booleanAdapter.fromJson(reader);
                    if (result == null) {
                        throw Util.unexpectedNull("vod", "vod", reader);
                    }
                    vod = result;

                    break;
                }
                case 3: {
                    Boolean result = booleanAdapter.fromJson(reader);
                    if (result == null) {
                        throw Util.unexpectedNull("trailer", "trailer", reader);
                    }
                    trailer = result;

                    break;
                }
            }
        }
        reader.endObject();

        // Checked in field order, and only the first missing flag is reported. For example, an
        // empty object reports "live".
        if (live == null) {
            throw Util.missingProperty("live", "live", reader);
        }

        if (pvr == null) {
            throw Util.missingProperty("pvr", "pvr", reader);
        }

        if (vod == null) {
            throw Util.missingProperty("vod", "vod", reader);
        }

        if (trailer == null) {
            throw Util.missingProperty("trailer", "trailer", reader);
        }

        // All four locals are non-null here, so unboxing into the constructor cannot throw.
        return new AdvertParams.ContentType(live, pvr, vod, trailer);
    }

    @Override
    public void toJson(JsonWriter writer, ContentType value) throws IOException {
        // Not null-safe. Wrap with nullSafe() to write nullable values.
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }

        // Begin the AdvertParams.ContentType object.
        writer.beginObject();
        // Write each value to the object.
        writer.name("live");
        booleanAdapter.toJson(writer, value.live);
        writer.name("pvr");
        booleanAdapter.toJson(writer, value.pvr);
        writer.name("vod");
        booleanAdapter.toJson(writer, value.vod);
        writer.name("trailer");
        booleanAdapter.toJson(writer, value.trailer);
        writer.endObject();
    }
}
