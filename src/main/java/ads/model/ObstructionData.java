/*
 * Holds one obstruction's attached and hidden flags, bounds, purpose, type and optional detailed
 * reason as immutable fields. equals, hashCode and toString cover all six fields in the same
 * order. detailedReason is the only reference field handled as nullable; bounds, purpose and type
 * are dereferenced directly in equals and hashCode, so those methods require them to be non-null.
 */
package ads.model;

import media.player.sdk.client.core.api.ObstructionPurpose;

public final class ObstructionData extends ObstructionItem {
    public final boolean attached;
    public final ObstructionBounds bounds;
    public final String detailedReason;
    public final boolean hidden;
    public final ObstructionPurpose purpose;
    public final String type;

    public ObstructionData(boolean attached, ObstructionBounds bounds, String detailedReason, boolean hidden, ObstructionPurpose purpose, String type, ObstructionArgs args) {
        this.attached = attached;
        this.bounds = bounds;
        this.detailedReason = detailedReason;
        this.hidden = hidden;
        this.purpose = purpose;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ObstructionData) {
            ObstructionData other = (ObstructionData) obj;
            // Stops at the first difference; attached is checked before bounds.equals is called.
            if (this.attached == other.attached && this.bounds.equals(other.bounds)) {
                String detailedReason = this.detailedReason;
                if (detailedReason != null ? detailedReason.equals(other.detailedReason) : other.detailedReason == null) {
                    if (this.hidden == other.hidden && this.purpose.equals(other.purpose) && this.type.equals(other.type)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Booleans use the same 1231 and 1237 values as Boolean.hashCode; every field but type is
        // XORed in and then multiplied by 1000003, and type is XORed last without a multiply.
        int hashCode = (((this.attached ? 1231 : 1237) ^ 1000003) * 1000003 ^ this.bounds.hashCode()) * 1000003;
        String detailedReason = this.detailedReason;
        return (((hashCode ^ (detailedReason == null ? 0 : detailedReason.hashCode())) * 1000003 ^ (this.hidden ? 1231 : 1237)) * 1000003 ^ this.purpose.hashCode()) * 1000003 ^ this.type.hashCode();
    }

    @Override
    public String toString() {
        boolean attached = this.attached;
        String bounds = String.valueOf(this.bounds);
        String detailedReason = this.detailedReason;
        boolean hidden = this.hidden;
        String purpose = String.valueOf(this.purpose);
        String type = this.type;
        // 88 is the 78 characters of fixed label text plus 10 for the two booleans at their
        // longest, "false" twice; bounds, purpose and the two Strings add their own printed
        // lengths.
        StringBuilder sb = new StringBuilder(bounds.length() + 88 + String.valueOf(detailedReason).length() + purpose.length() + String.valueOf(type).length());
        sb.append("ObstructionData{attached=");
        sb.append(attached);
        sb.append(", bounds=");
        sb.append(bounds);
        sb.append(", detailedReason=");
        sb.append(detailedReason);
        sb.append(", hidden=");
        sb.append(hidden);
        sb.append(", purpose=");
        sb.append(purpose);
        sb.append(", type=");
        sb.append(type);
        return sb.append("}").toString();
    }
}
