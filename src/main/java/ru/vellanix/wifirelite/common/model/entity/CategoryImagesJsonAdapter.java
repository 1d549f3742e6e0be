package ru.vellanix.wifirelite.common.model.entity;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.EmptySet;

/**
 * A {@link JsonAdapter} for {@link CategoryImages} with Moshi.
 */
public final class CategoryImagesJsonAdapter extends JsonAdapter<CategoryImages> {
    /**
     * Options used to match the JSON names of the {@link CategoryImages} properties.
     */
    public final Options options;

    /**
     * {@link JsonAdapter} for the nullable string properties of {@link CategoryImages}.
     */
    public final JsonAdapter<String> nullableStringAdapter;

    /**
     * Creates a new {@link JsonAdapter} implementation for the
     * {@link CategoryImages} type.
     *
     * @param moshi The {@link Moshi} instance used to create the adapters of the property types.
     */
    public CategoryImagesJsonAdapter(Moshi moshi) {
        // Create the JsonReader options and JsonAdapter for all the typed keys.
        this.options = Options.of("ch_category_main");

        // JsonAdapters for each Java type which has a member in the concrete objects.
        this.nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "chCategoryMain");
    }

    /**
     * A string form for debugging.
     */
    @Override
    public String toString() {
        return "GeneratedJsonAdapter(CategoryImages)";
    }

    @Override
    public CategoryImages fromJson(JsonReader reader) throws IOException {
        // The single property is optional. No null or missing-key check follows, so an empty
        // object gives an instance holding null.
        String chCategoryMain = null;

        reader.beginObject();
        // Iterate over all of the keys of the object.
        while (reader.hasNext()) {
            // Extract the selection key from the reader.
            int selection = reader.selectName(options);

            switch (selection) {
                // Unknown keys are skipped instead of failing the parse.
                case -1:
                    // Skip unknown names and their values.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0: {
                    // The JSON key "ch_category_main" fills chCategoryMain. The key in options and
                    // the one in toJson must stay identical.
                    chCategoryMain = nullableStringAdapter.fromJson(reader);
                    break;
                }
            }
        }
        reader.endObject();

        // An instance is always returned once the object is read, even when the key was absent.
        return new CategoryImages(chCategoryMain);
    }

    @Override
    public void toJson(JsonWriter writer, CategoryImages value) throws IOException {
        // Not null-safe. Wrap with nullSafe() to write nullable values.
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }

        // Begin the CategoryImages object.
        writer.beginObject();
        // Write each value to the object.
        writer.name("ch_category_main");
        nullableStringAdapter.toJson(writer, value.chCategoryMain);
        writer.endObject();
    }
}
