/*
 * Converts between a Trackings instance and a JSON object with the keys "channelId" and
 * "trackings", using a Moshi long adapter and a List-of-Tracking adapter that the constructor
 * looks up once. Reading needs both keys with non-null values and skips any other key. Writing
 * always emits both keys in the same order.
 */
package ru.vellanix.wifirelite.common.model.entity;

import java.io.IOException;
import java.util.List;

import com.squareup.moshi.Types;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import kotlin.collections.EmptySet;

public final class TrackingsJsonAdapter extends JsonAdapter {
    /**
     * The position of each name is the case number that selectName returns in fromJson: 0 for
     * channelId, 1 for trackings, and -1 for any name not listed.
     */
    public final JsonReader.Options options = JsonReader.Options.of("channelId", "trackings");

    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<List<Tracking>> listOfTrackingAdapter;

    public TrackingsJsonAdapter(Moshi moshi) {
        // Long.TYPE asks Moshi for the primitive long adapter. The empty annotation set applies no
        // qualifier, and the last argument names the property for error messages.
        longAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "channelId");
        // Types.newParameterizedType builds the List<Tracking> type, so Moshi returns a collection
        // adapter that handles each element with the Tracking adapter.
        listOfTrackingAdapter = moshi.adapter(Types.newParameterizedType(List.class, Tracking.class), EmptySet.INSTANCE, "trackings");
    }

    @Override public Object fromJson(JsonReader reader) throws IOException {
        // Both locals stay null until their key is read, which is how the checks after the loop
        // detect a missing key.
        Long channelId = null;
        List<Tracking> trackings = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case 0:
                    Long channelIdValue = longAdapter.fromJson(reader);
                    // An explicit JSON null for channelId fails here with unexpectedNull, not
                    // later as a missing property.
                    if (channelIdValue == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("channelId", "channelId", reader);
                    }
                    // If a key appears twice, the later value overwrites the earlier one.
                    channelId = channelIdValue.longValue();
                    break;
                case 1:
                    trackings = listOfTrackingAdapter.fromJson(reader);
                    if (trackings == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("trackings", "trackings", reader);
                    }
                    break;
                // For an unknown key, both the name and its whole value, including nested objects
                // or arrays, are consumed so that the loop moves on to the next entry.
                case -1:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Example: {"trackings": []} reaches this point with channelId still null and fails with
        // missingProperty naming channelId.
        if (channelId == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("channelId", "channelId", reader);
        }
        if (trackings == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("trackings", "trackings", reader);
        }
        return new Trackings(channelId.longValue(), trackings);
    }

    /**
     * Writes channelId and then trackings. The cast throws ClassCastException for any value that
     * is not a Trackings.
     */
    @Override public void toJson(JsonWriter writer, Object value) throws IOException {
        Trackings trackings = (Trackings) value;
        if (trackings == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("channelId");
        longAdapter.toJson(writer, trackings.channelId);
        writer.name("trackings");
        listOfTrackingAdapter.toJson(writer, trackings.trackings);
        writer.endObject();
    }

    @Override public String toString() {
        // The initial capacity of 37 covers the 31 characters of
        // "GeneratedJsonAdapter(Trackings)", so the builder never resizes.
        StringBuilder result = new StringBuilder(37);
        return result.append("GeneratedJsonAdapter(").append("Trackings").append(')').toString();
    }
}
