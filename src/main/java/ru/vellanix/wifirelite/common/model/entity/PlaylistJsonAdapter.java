/*
 * Reads and writes Playlist as a JSON object with the keys contentType and playlist. Both keys are
 * required. An explicit null fails as soon as its value is read, an absent key fails after the
 * object ends, and unknown keys are skipped. ContentType conversion is left to whatever adapter
 * the Moshi instance supplies.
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

public final class PlaylistJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter<ContentType> contentTypeAdapter;
    public final JsonAdapter<String> stringAdapter;

    public PlaylistJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("contentType", "playlist");
        this.contentTypeAdapter = moshi.adapter(ContentType.class, (Set) EmptySet.INSTANCE, "contentType");
        this.stringAdapter = moshi.adapter(String.class, (Set) EmptySet.INSTANCE, "playlist");
    }

    @Override // com.squareup.moshi.JsonAdapter
    public Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        ContentType contentType = null;
        String playlist = null;
        while (reader.hasNext()) {
            // -1 means an unlisted key; 0 is contentType and 1 is playlist, following the order
            // given to Options.of.
            int index = reader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        playlist = this.stringAdapter.fromJson(reader);
                        // Raised for an explicit JSON null, with the property name and the JSON
                        // key both playlist.
                        if (playlist == null) {
                            throw Util.unexpectedNull("playlist", "playlist", reader);
                        }
                    }
                } else {
                    contentType = this.contentTypeAdapter.fromJson(reader);
                    if (contentType == null) {
                        throw Util.unexpectedNull("contentType", "contentType", reader);
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // contentType is checked first, so an empty object reports contentType as missing.
        if (contentType == null) {
            throw Util.missingProperty("contentType", "contentType", reader);
        } else if (playlist != null) {
            return new Playlist(contentType, playlist);
        } else {
            throw Util.missingProperty("playlist", "playlist", reader);
        }
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // Any non-Playlist argument fails this cast with ClassCastException.
        Playlist playlist = (Playlist) value;
        if (playlist != null) {
            writer.beginObject();
            writer.name("contentType");
            this.contentTypeAdapter.toJson(writer, playlist.contentType);
            writer.name("playlist");
            this.stringAdapter.toJson(writer, playlist.playlist);
            writer.endObject();
            return;
        }
        // Passing null throws; wrapping with nullSafe() writes JSON null instead.
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Playlist)";
    }
}
