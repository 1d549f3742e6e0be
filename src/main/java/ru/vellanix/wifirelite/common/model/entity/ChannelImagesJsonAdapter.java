package ru.vellanix.wifirelite.common.model.entity;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.EmptySet;

/**
 * A {@link JsonAdapter} for {@link ChannelImages} with Moshi.
 */
public final class ChannelImagesJsonAdapter extends JsonAdapter<ChannelImages> {
    /**
     * Options used to match the JSON names of the {@link ChannelImages} properties.
     */
    public final Options options;

    /**
     * {@link JsonAdapter} for the nullable string properties of {@link ChannelImages}.
     */
    public final JsonAdapter<String> nullableStringAdapter;

    /**
     * Creates a new {@link JsonAdapter} implementation for the {@link ChannelImages} type.
     *
     * @param moshi The {@link Moshi} instance used to create the adapters of the property types.
     */
    public ChannelImagesJsonAdapter(Moshi moshi) {
        // Create the JsonReader options and JsonAdapter for all the typed keys.
        this.options = Options.of("300x180");

        // JsonAdapters for each Java type which has a member in the concrete objects.
        this.nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "mobile");
    }

    /**
     * A string form for debugging.
     */
    @Override
    public String toString() {
        return "GeneratedJsonAdapter(ChannelImages)";
    }

    @Override
    public ChannelImages fromJson(JsonReader reader) throws IOException {
        // Optional: an absent key or a null value leaves mobile null, and no exception is raised.
        String mobile = null;

        reader.beginObject();
        // Iterate over all of the keys of the object.
        while (reader.hasNext()) {
            // Extract the selection key from the reader.
            int selection = reader.selectName(options);

            // The only recognized key is "300x180". Its value goes into the mobile field, so the
            // key and the field name differ.
            switch (selection) {
                case -1:
                    // Skip unknown names and their values.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0: {
                    // If the key repeats, the last value wins.
                    mobile = nullableStringAdapter.fromJson(reader);
                    break;
                }
            }
        }
        reader.endObject();

        // An instance is always returned once the object is read, even when the key was absent.
        return new ChannelImages(mobile);
    }

    @Override
    public void toJson(JsonWriter writer, ChannelImages value) throws IOException {
        // Not null-safe. Wrap with nullSafe() to write nullable values.
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }

        // Begin the ChannelImages object.
        writer.beginObject();
        // Write each value to the object.
        writer.name("300x180");
        // The value goes under the key "300x180" set just above, matching options, so the output
        // reads back into mobile.
        nullableStringAdapter.toJson(writer, value.mobile);
        writer.endObject();
    }
}
