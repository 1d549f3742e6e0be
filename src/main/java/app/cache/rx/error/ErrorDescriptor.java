/*
 * Immutable value holding an icon resource id plus short and long message texts for an error, with
 * equality, hash and text form over all three fields.
 */
package app.cache.rx.error;

import kotlin.jvm.internal.Intrinsics;

/** @see ErrorDescriber#describe(Throwable) */
public final class ErrorDescriptor {
    /** Resource id to an icon, associated with an error */
    public final int iconResId;
    public final String shortMessage;
    public final String description;

    public ErrorDescriptor(int iconResId, String shortMessage, String description) {
        this.iconResId = iconResId;
        this.shortMessage = shortMessage;
        this.description = description;
    }

    /**
     * Equal only to another ErrorDescriptor with the same icon id and null-safe equal short
     * message and description.
     */
    @Override public final boolean equals(Object o) {
        if (this == o) return true;
        else if (!(o instanceof ErrorDescriptor)) return false;
        ErrorDescriptor desc = (ErrorDescriptor) o;
        return iconResId == desc.iconResId &&
                Intrinsics.areEqual(shortMessage, desc.shortMessage) &&
                Intrinsics.areEqual(description, desc.description);
    }

    @Override public final int hashCode() {
        // Uses the same fields as equals, with a null string counting as 0; for icon 5 and both
        // messages null the result is 31 * (31 * 5) = 4805.
        int result = iconResId;
        result = 31 * result + (shortMessage != null ? shortMessage.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    @Override public final String toString() {
        return "ErrorDescriptor(" +
                "iconResId=" + iconResId + ", " +
                "shortMessage=" + shortMessage + ", " +
                "description=" + description +
        ")";
    }
}
