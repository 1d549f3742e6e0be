package ru.vellanix.wifirelite.common.model.entity;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;

/**
 * A {@link JsonAdapter} for {@link Category} with Moshi.
 */
public final class CategoryJsonAdapter extends JsonAdapter<Category> {
    /**
     * Options used to match the JSON names of the {@link Category} properties.
     */
    public final Options options;

    /**
     * {@link JsonAdapter} implementations for each Java type of the {@link Category} properties.
     */
    public final JsonAdapter<Long> longAdapter;

    public final JsonAdapter<String> stringAdapter;

    /**
     * Used only for quantity, which is required and rejected when null.
     */
    public final JsonAdapter<Integer> intAdapter;

    public final JsonAdapter<CategoryImages> categoryImagesAdapter;

    /**
     * Creates a new {@link JsonAdapter} implementation for the
     * {@link Category} type.
     *
     * @param moshi The {@link Moshi} instance used to create the adapters of the property types.
     */
    public CategoryJsonAdapter(Moshi moshi) {
        // Create the JsonReader options and JsonAdapter for all the typed keys.
        this.options = Options.of("id", "name", "quantity",
                "srcImageFiles");

        // JsonAdapters for each Java type which has a member in the concrete objects.
        this.longAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "id");
        // Not a nullable adapter: name is required, and a JSON null is rejected in fromJson.
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
        this.intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "quantity");
        this.categoryImagesAdapter = moshi.adapter(
                CategoryImages.class, EmptySet.INSTANCE, "srcImageFiles");
    }

    /**
     * A string form for debugging.
     */
    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Category)";
    }

    @Override
    public Category fromJson(JsonReader reader) throws IOException {
        // Boxed nulls mark "not yet seen". All four properties are required.
        Long id = null;
        String name = null;
        Integer quantity = null;
        CategoryImages srcImageFiles = null;

        reader.beginObject();
        // Iterate over all of the keys of the object.
        while (reader.hasNext()) {
            // Extract the selection key from the reader.
            int selection = reader.selectName(options);

            // Case numbers are positions in options ("id", "name", "quantity", "srcImageFiles"),
            // so keep both in step.
            switch (selection) {
                case -1:
                    // Skip unknown names and their values.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0: {
                    // A JSON null id is rejected rather than defaulting to 0.
                    Long result = longAdapter.fromJson(reader);
                    if (result == null) {
                        throw Util.unexpectedNull("id", "id", reader);
                    }
                    id = result;

                    break;
                }
                case 1: {
                    name = stringAdapter.fromJson(reader);
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader);
                    }
                    break;
                }
                case 2: {
                    Integer result = intAdapter.fromJson(reader);
                    if (result == null) {
                        throw Util.unexpectedNull("quantity", "quantity", reader);
                    }
                    quantity = result;

                    break;
                }
                case 3: {
                    // The images object itself is required even though its own property may be
                    // null. An empty object is accepted, but null is not.
                    srcImageFiles = categoryImagesAdapter.fromJson(reader);
                    if (srcImageFiles == null) {
                        throw Util.unexpectedNull("srcImageFiles", "srcImageFiles", reader);
                    }
                    break;
                }
            }
        }
        reader.endObject();

        // Checked in this order, and only the first missing property is reported. For example, an
        // empty object reports "id".
        if (id == null) {
            throw Util.missingProperty("id", "id", reader);
        }

        if (name == null) {
            throw Util.missingProperty("name", "name", reader);
        }

        if (quantity == null) {
            throw Util.missingProperty("quantity", "quantity", reader);
        }

        if (srcImageFiles == null) {
            throw Util.missingProperty("srcImageFiles", "srcImageFiles", reader);
        }

        // Every local is non-null here, so unboxing id and quantity cannot throw.
        return new Category(
                id,
                name,
                quantity,
                srcImageFiles);
    }

    @Override
    public void toJson(JsonWriter writer, Category value) throws IOException {
        // Not null-safe. Wrap with nullSafe() to write nullable values.
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }

        // Begin the Category object.
        writer.beginObject();
        // Write each value to the object.
        writer.name("id");
        longAdapter.toJson(writer, value.id);
        writer.name("name");
        stringAdapter.toJson(writer, value.name);
        writer.name("quantity");
        intAdapter.toJson(writer, value.quantity);
        writer.name("srcImageFiles");
        categoryImagesAdapter.toJson(writer, value.srcImageFiles);
        writer.endObject();
    }
}
