/*
 * Immutable pair of a ContentType and a playlist string, with value equality, hashing and a
 * readable toString; PlaylistJsonAdapter converts it to and from JSON.
 */
package ru.vellanix.wifirelite.common.model.entity;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;
import support.outline.generated.strings.StringBuilders;

@JsonClass(generateAdapter = true)
public final class Playlist {

    public final ContentType contentType;
    public final String playlist;

    public Playlist(final ContentType contentType, final String playlist) {
        this.contentType = contentType;
        this.playlist = playlist;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Playlist) {
                Playlist that = (Playlist) other;
                // Intrinsics.areEqual treats two nulls as equal, so instances built with null
                // fields still compare by value.
                if (Intrinsics.areEqual(contentType, that.contentType) && Intrinsics.areEqual(playlist, that.playlist)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ContentType contentType = this.contentType;
        // Equals 31 times the contentType hash plus the playlist hash, with null counting as 0;
        // when both fields are null the result is 0.
        int result = (contentType != null ? contentType.hashCode() : 0) * 31;
        String playlist = this.playlist;
        return result + (playlist != null ? playlist.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringBuilders.finish(StringBuilders.builder("Playlist(contentType=").append(contentType).append(", playlist="), playlist, ")");
    }
}
