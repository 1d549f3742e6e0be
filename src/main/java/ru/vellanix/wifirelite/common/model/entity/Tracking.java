/*
 * Immutable value holding a track id, a type string and a url, with value equality, hashing and
 * toString; TrackingJsonAdapter converts it to and from JSON.
 */
package ru.vellanix.wifirelite.common.model.entity;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;
import support.outline.generated.strings.StringBuilders;

@JsonClass(generateAdapter = true)
public final class Tracking {

    public final long trackid;
    public final String type;
    public final String url;

    public Tracking(final long trackid, final String type, final String url) {
        this.trackid = trackid;
        this.type = type;
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Tracking) {
                Tracking that = (Tracking) other;
                // trackid is compared as a primitive; type and url go through areEqual, which
                // treats two nulls as equal.
                if (trackid == that.trackid && Intrinsics.areEqual(type, that.type) && Intrinsics.areEqual(url, that.url)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long trackid = this.trackid;
        String type = this.type;
        // The long is folded into an int by XOR of its halves. With trackid 1 and both strings
        // null, the result is (1 * 31 + 0) * 31 + 0 = 961.
        int result = ((int) (trackid ^ trackid >>> 32) * 31 + (type != null ? type.hashCode() : 0)) * 31;
        String url = this.url;
        return result + (url != null ? url.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringBuilders.finish(StringBuilders.builder("Tracking(trackid=").append(trackid).append(", type=").append(type).append(", url="), url, ")");
    }
}
