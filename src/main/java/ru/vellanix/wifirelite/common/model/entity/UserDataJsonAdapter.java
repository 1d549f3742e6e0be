/*
 * Reads and writes UserData as a JSON object with the keys advertParams, userId and showAppRating,
 * handing each value to a Moshi adapter that the constructor looks up once. fromJson collects the
 * three values in one pass over the object. It rejects an explicit null for any of them, skips
 * keys it does not recognise, and fails if any key is absent. toJson writes all three keys in a
 * fixed order.
 */
package ru.vellanix.wifirelite.common.model.entity;

import java.io.IOException;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import kotlin.collections.EmptySet;

public final class UserDataJsonAdapter extends JsonAdapter {
    /**
     * The positions here are the case numbers in fromJson: 0 for advertParams, 1 for userId, 2 for
     * showAppRating. A result of -1 means the name is not in this list.
     */
    public final JsonReader.Options options = JsonReader.Options.of("advertParams", "userId", "showAppRating");

    public final JsonAdapter<AdvertParams> advertParamsAdapter;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Boolean> booleanAdapter;

    public UserDataJsonAdapter(Moshi moshi) {
        advertParamsAdapter = moshi.adapter(AdvertParams.class, EmptySet.INSTANCE, "advertParams");
        stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "userId");
        // Boolean.TYPE selects the primitive boolean adapter. Values are boxed when they pass
        // through it.
        booleanAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "showAppRating");
    }

    @Override public Object fromJson(JsonReader reader) throws IOException {
        AdvertParams advertParams = null;
        String userId = null;
        // Boxed Boolean, so that null can mean the key has not been seen yet. A primitive would
        // default to false and hide a missing showAppRating.
        Boolean showAppRating = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case 0:
                    advertParams = advertParamsAdapter.fromJson(reader);
                    if (advertParams == null) {
                        throw Util.unexpectedNull("advertParams", "advertParams", reader);
                    }
                    break;
                case 1:
                    userId = stringAdapter.fromJson(reader);
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "userId", reader);
                    }
                    break;
                case 2:
                    Boolean showAppRatingValue = booleanAdapter.fromJson(reader);
                    if (showAppRatingValue == null) {
                        throw Util.unexpectedNull("showAppRating", "showAppRating", reader);
                    }
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    showAppRating = showAppRatingValue.booleanValue();
                    break;
                // Both the unmatched name and its value must be consumed before hasNext is asked
                // about the next entry.
                case -1:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Example: {"userId":"a","showAppRating":true} ends the loop with advertParams null and
        // fails here, before userId or showAppRating are checked.
        if (advertParams == null) {
            throw Util.missingProperty("advertParams", "advertParams", reader);
        }
        if (userId == null) {
            throw Util.missingProperty("userId", "userId", reader);
        }
        if (showAppRating == null) {
            throw Util.missingProperty("showAppRating", "showAppRating", reader);
        }
        // showAppRating is auto-unboxed for the constructor. It cannot be null here because of the
        // check above.
        return new UserData(advertParams, userId, showAppRating);
    }

    @Override public void toJson(JsonWriter writer, Object value) throws IOException {
        UserData userData = (UserData) value;
        if (userData == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("advertParams");
        advertParamsAdapter.toJson(writer, userData.advertParams);
        writer.name("userId");
        stringAdapter.toJson(writer, userData.userId);
        writer.name("showAppRating");
        // The primitive flag is boxed to a Boolean before it is passed to the adapter.
        booleanAdapter.toJson(writer, userData.showAppRating);
        writer.endObject();
    }

    @Override public String toString() {
        // The capacity of 33 leaves room for the 30 characters of
        // "GeneratedJsonAdapter(UserData)".
        StringBuilder result = new StringBuilder(33);
        return result.append("GeneratedJsonAdapter(").append("UserData").append(')').toString();
    }
}
