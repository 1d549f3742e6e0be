/*
 * Converts AdvertParams to and from a JSON object, delegating each field's value to a
 * type-specific adapter obtained from the Moshi instance at construction. fromJson walks the
 * object's keys, maps each one through options to a case index, and keeps decoded values in
 * nullable locals, where null means "not seen yet". After the object is closed, it checks that
 * every field except advertUrl was present before calling the constructor. If a key repeats, the
 * last value wins, and keys not listed in options are skipped. toJson writes all eight keys in the
 * same order as options.
 */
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

import ru.vellanix.wifirelite.common.model.entity.AdvertParams.ContentType;

/**
 * A {@link JsonAdapter} for {@link AdvertParams} with Moshi.
 */
public final class AdvertParamsJsonAdapter extends JsonAdapter<AdvertParams> {
    /**
     * Options used to match the JSON names of the {@link AdvertParams} properties.
     */
    public final Options options;

    /**
     * {@link JsonAdapter} implementations for each Java type of the {@link AdvertParams} properties.
     */
    public final JsonAdapter<String> nullableStringAdapter;

    /**
     * Decodes advertUrls. Its null result is rejected in fromJson, so this field is required.
     */
    public final JsonAdapter<List<String>> listOfStringAdapter;

    /**
     * A single instance serves the one boolean field. It is requested for the primitive
     * Boolean.TYPE, and fromJson still checks each result for null.
     */
    public final JsonAdapter<Boolean> booleanAdapter;

    /**
     * Shared by the four int fields: repeatAfterTimes and the three second-valued fields.
     */
    public final JsonAdapter<Integer> intAdapter;

    public final JsonAdapter<ContentType> contentTypeAdapter;

    /**
     * Creates a new {@link JsonAdapter} implementation for the
     * {@link AdvertParams} type.
     *
     * @param moshi The {@link Moshi} instance used to create the adapters of the property types.
     */
    public AdvertParamsJsonAdapter(Moshi moshi) {
        // Create the JsonReader options and JsonAdapter for all the typed keys.
        options = Options.of("advertUrl", "advertUrls", "firstLaunchAd", "repeatAfterTimes",
                "adBlockLenghtInSeconds", "minimumWatchTimeInSeconds", "maximumWaitPeriodInSeconds",
                "contentType");

        // JsonAdapters for each Java type which has a member in the concrete objects.
        this.nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "advertUrl");
        // Types.newParameterizedType keeps the String element type, which plain List.class would
        // erase, so Moshi resolves the right element adapter.
        this.listOfStringAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "advertUrls");
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "firstLaunchAd");
        // EmptySet means no qualifier annotations. The last argument is the field name Moshi puts
        // into error messages, which is why only the first int field is named even though all four
        // share this adapter.
        this.intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "repeatAfterTimes");
        this.contentTypeAdapter = moshi.adapter(ContentType.class, EmptySet.INSTANCE, "contentType");
    }

    /**
     * A string form for debugging.
     */
    @Override
    public String toString() {
        return "GeneratedJsonAdapter(AdvertParams)";
    }

    /**
     * Expects the reader to be positioned at a JSON object. Any JsonDataException from a delegate
     * adapter propagates unchanged.
     */
    @Override
    public AdvertParams fromJson(JsonReader reader) throws IOException {
        // The locals are boxed types so that null can mark an absent key. Primitives would default
        // to false or 0 and hide a missing field.
        String advertUrl = null;
        List<String> advertUrls = null;
        Boolean firstLaunchAd = null;
        Integer repeatAfterTimes = null;
        Integer adBlockLenghtInSeconds = null;
        Integer minimumWatchTimeInSeconds = null;
        Integer maximumWaitPeriodInSeconds = null;
        ContentType contentType = null;

        reader.beginObject();
        // Iterate over all of the keys of the object.
        while (reader.hasNext()) {
            // Extract the selection key from the reader.
            int selection = reader.selectName(options);

            // The index returned follows the key order given to Options.of, so the case numbers
            // must stay in step with that list.
            switch (selection) {
                // Both the name and its value must be consumed. Skipping only the name would leave
                // the reader at the value and desynchronize the next hasNext/selectName pass.
                case -1:
                    // Skip unknown names and their values.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0: {
                    // Unlike every other case, a JSON null is kept here, and a missing key also
                    // leaves advertUrl null.
                    advertUrl = nullableStringAdapter.fromJson(reader);
                    break;
                }
                case 1: {
                    advertUrls = listOfStringAdapter.fromJson(reader);
                    // An explicit null is rejected at once with the key's JSON path, which differs
                    // from the missing-key error raised after the loop.
                    if (advertUrls == null) {
                        throw Util.unexpectedNull("advertUrls", "advertUrls", reader);
                    }
                    break;
                }
                case 2: {
                    Boolean result = booleanAdapter.fromJson(reader);
                    if (result == null) {
                        throw Util.unexpectedNull("firstLaunchAd", "firstLaunchAd", reader);
                    }
                    firstLaunchAd = result;

                    break;
                }
                case 3: {
                    Integer result = intAdapter.fromJson(reader);
                    if (result == null) {
                        throw Util.unexpectedNull("repeatAfterTimes", "repeatAfterTimes", reader);
                    }
                    repeatAfterTimes = result;

                    break;
                }
                case 4: {
                    Integer result = intAdapter.fromJson(reader);
                    if (result == null) {
                        // The error names the property as adBlockLengthS and the JSON key as
                        // adBlockLenghtInSeconds.
                        throw Util.unexpectedNull("adBlockLengthS", "adBlockLenghtInSeconds", reader);
                    }
                    adBlockLenghtInSeconds = result;

                    break;
                }
                case 5: {
                    Integer result = intAdapter.fromJson(reader);
                    if (result == null) {
                        throw Util.unexpectedNull("minimumWatchTimeInS", "minimumWatchTimeInSeconds", reader);
                    }
                    minimumWatchTimeInSeconds = result;

                    break;
                }
                case 6: {
                    Integer result = intAdapter.fromJson(reader);
                    if (result == null) {
                        throw Util.unexpectedNull("maximumWaitPeriodInS", "maximumWaitPeriodInSeconds", reader);
                    }
                    maximumWaitPeriodInSeconds = result;

                    break;
                }
                case 7: {
                    contentType = contentTypeAdapter.fromJson(reader);
                    if (contentType == null) {
                        throw Util.unexpectedNull("contentType", "contentType", reader);
                    }
                    break;
                }
            }
        }
        // Closing the object first means the whole object has been consumed, even when a required
        // field then turns out to be missing.
        reader.endObject();

        // The checks run in field order, so the first missing key is the one reported; e.g.
        // {"advertUrls":[]} alone fails on firstLaunchAd.
        if (advertUrls == null) {
            throw Util.missingProperty("advertUrls", "advertUrls", reader);
        }

        if (firstLaunchAd == null) {
            throw Util.missingProperty("firstLaunchAd", "firstLaunchAd", reader);
        }

        if (repeatAfterTimes == null) {
            throw Util.missingProperty("repeatAfterTimes", "repeatAfterTimes", reader);
        }

        if (adBlockLenghtInSeconds == null) {
            throw Util.missingProperty("adBlockLengthS", "adBlockLenghtInSeconds", reader);
        }

        if (minimumWatchTimeInSeconds == null) {
            throw Util.missingProperty("minimumWatchTimeInS", "minimumWatchTimeInSeconds", reader);
        }

        if (maximumWaitPeriodInSeconds == null) {
            throw Util.missingProperty("maximumWaitPeriodInS", "maximumWaitPeriodInSeconds", reader);
        }

        if (contentType == null) {
            throw Util.missingProperty("contentType", "contentType", reader);
        }

        // Auto-unboxing of the Boolean and Integer locals here cannot throw, because each was
        // checked non-null above.
        return new AdvertParams(
                advertUrl,
                advertUrls,
                firstLaunchAd,
                repeatAfterTimes,
                adBlockLenghtInSeconds,
                minimumWatchTimeInSeconds,
                maximumWaitPeriodInSeconds,
                contentType);
    }

    /**
     * A null value throws NullPointerException; callers that may pass null need this adapter
     * wrapped with nullSafe().
     */
    @Override
    public void toJson(JsonWriter writer, AdvertParams value) throws IOException {
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }

        // Begin the AdvertParams object.
        writer.beginObject();
        // Write each value to the object.
        writer.name("advertUrl");
        // Each key is written even when its value is null, so the written object always has all
        // eight keys.
        nullableStringAdapter.toJson(writer, value.advertUrl);
        writer.name("advertUrls");
        listOfStringAdapter.toJson(writer, value.advertUrls);
        writer.name("firstLaunchAd");
        // The primitive fields are autoboxed to match the adapter's Boolean and Integer types.
        booleanAdapter.toJson(writer, value.firstLaunchAd);
        writer.name("repeatAfterTimes");
        intAdapter.toJson(writer, value.repeatAfterTimes);
        writer.name("adBlockLenghtInSeconds");
        intAdapter.toJson(writer, value.adBlockLengthInSeconds);
        writer.name("minimumWatchTimeInSeconds");
        intAdapter.toJson(writer, value.minimumWatchTimeInSeconds);
        writer.name("maximumWaitPeriodInSeconds");
        intAdapter.toJson(writer, value.maximumWaitPeriodInSeconds);
        writer.name("contentType");
        contentTypeAdapter.toJson(writer, value.contentType);
        writer.endObject();
    }
}
