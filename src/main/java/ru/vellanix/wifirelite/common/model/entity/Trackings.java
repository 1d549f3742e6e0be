/*
 * Immutable value pairing a channel id with a list of Tracking entries, with value equality,
 * hashing and toString.
 */
package ru.vellanix.wifirelite.common.model.entity;

import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import support.outline.generated.strings.StringBuilders;

@JsonClass(generateAdapter = true)
public final class Trackings {

    public final long channelId;
    public final List<Tracking> trackings;

    public Trackings(final long channelId, final List<Tracking> trackings) {
        this.channelId = channelId;
        this.trackings = trackings;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Trackings) {
                Trackings that = (Trackings) other;
                // List equality compares element by element in order, so the same entries in a
                // different order are unequal.
                if (channelId == that.channelId && Intrinsics.areEqual(trackings, that.trackings)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long channelId = this.channelId;
        List<Tracking> trackings = this.trackings;
        // The folded channel id times 31, plus the list hash. For example, channelId 2 with an
        // empty list gives 2 * 31 + 1 = 63, and a null list gives 62.
        return (int) (channelId ^ channelId >>> 32) * 31 + (trackings != null ? trackings.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringBuilders.builder("Trackings(channelId=").append(channelId).append(", trackings=").append(trackings).append(")").toString();
    }
}
