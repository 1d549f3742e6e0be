/*
 * Immutable value of a rating type, a time and an app version code, compared by value and read or
 * written as JSON through the generated Moshi adapter.
 */
package ru.vellanix.wifirelite.analytics;

import support.outline.generated.strings.StringBuilders;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class RateState {
    /**
     * EMPTY is a null constant; DEFAULT uses UNDEFINDED with zero time and version code.
     */
    public static final RateState EMPTY = null;
    public static final RateState DEFAULT = new RateState(Type.UNDEFINDED, 0L, 0);
    public final Type type;
    public final long time;
    public final int appVersionCode;

    public enum Type {
        POSITIVE,
        NEGATIVE,
        IGNORE,
        UNDEFINDED
    }

    public RateState(Type type, long time, int appVersionCode) {
        this.type = type;
        this.time = time;
        this.appVersionCode = appVersionCode;
    }

    @Override
    public int hashCode() {
        Type type = this.type;
        int hashCode = type != null ? type.hashCode() : 0;
        long time = this.time;
        // Folds time's two 32-bit halves with XOR and combines fields with 31; a null type adds 0,
        // so (null, 0, 5) hashes to 5.
        return (((hashCode * 31) + ((int) (time ^ (time >>> 32)))) * 31) + this.appVersionCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringBuilders.builder("RateState(type=");
        builder.append(this.type);
        builder.append(", time=");
        builder.append(this.time);
        builder.append(", appVersionCode=");
        builder.append(this.appVersionCode);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RateState) {
                RateState rateState = (RateState) obj;
                // areEqual accepts a null type on either side, so two null-typed states with equal
                // numbers are equal.
                return Intrinsics.areEqual(this.type, rateState.type) && this.time == rateState.time && this.appVersionCode == rateState.appVersionCode;
            }
            return false;
        }
        return true;
    }
}
