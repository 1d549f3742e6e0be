package ru.vellanix.wifirelite.common.model.entity;

import java.io.IOException;
import java.util.List;

import com.squareup.moshi.Types;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;

/**
 * A {@link JsonAdapter} for {@link Categories} with Moshi.
 */
public final class CategoriesJsonAdapter extends JsonAdapter<Categories> {
    /**
     * Options used to match the JSON names of the {@link Categories} properties.
     */
    public final Options options;

    /**
     * {@link JsonAdapter} for the list of {@link Category} objects.
     */
    public final JsonAdapter<List<Category>> listOfCategoryAdapter;

    /**
     * Creates a new {@link JsonAdapter} implementation for the
     * {@link Categories} type.
     *
     * @param moshi The {@link Moshi} instance used to create the adapters of the property types.
     */
    public CategoriesJsonAdapter(Moshi moshi) {
        // Create the JsonReader options and JsonAdapter for all the typed keys.
        this.options = Options.of("categories");

        // JsonAdapters for each Java type which has a member in the concrete objects.
        this.listOfCategoryAdapter = moshi.adapter(
                Types.newParameterizedType(List.class, Category.class), EmptySet.INSTANCE, "categories");
    }

    /**
     * A string form for debugging.
     */
    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Categories)";
    }

    @Override
    public Categories fromJson(JsonReader reader) throws IOException {
        // Stays null until the "categories" key is read, which tells a missing key apart from a
        // present one.
        List<Category> categories = null;

        reader.beginObject();
        // Iterate over all of the keys of the object.
        while (reader.hasNext()) {
            // Extract the selection key from the reader.
            int selection = reader.selectName(options);

            switch (selection) {
                // Unknown keys, including any other top-level fields, are skipped.
                case -1:
                    // Skip unknown names and their values.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0: {
                    categories = listOfCategoryAdapter.fromJson(reader);
                    // An explicit null list is rejected. An empty array is accepted and yields an
                    // empty list.
                    if (categories == null) {
                        throw Util.unexpectedNull("categories", "categories", reader);
                    }
                    break;
                }
            }
        }
        reader.endObject();

        // Reached only when the "categories" key never appeared in the object.
        if (categories == null) {
            throw Util.missingProperty("categories", "categories", reader);
        }

        return new Categories(categories);
    }

    @Override
    public void toJson(JsonWriter writer, Categories value) throws IOException {
        // Not null-safe. Wrap with nullSafe() to write nullable values.
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }

        // Begin the Categories object.
        writer.beginObject();
        // Write each value to the object.
        writer.name("categories");
        // Each element is written through the Category adapter obtained from moshi in the
        // constructor.
        listOfCategoryAdapter.toJson(writer, value.categories);
        writer.endObject();
    }
}
