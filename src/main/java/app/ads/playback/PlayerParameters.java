/*
 * Parcelable pair of optional channel and program ids. writeToParcel writes each id as a presence
 * int, 1 followed by the long value or 0 alone, channel first, and Creator reads that layout back
 * in the same order, so both sides must change together. Equality, hash and text form cover both
 * ids, with null allowed.
 */
package app.ads.playback;

import android.annotation.SuppressLint;
import android.os.Parcel;

import app.ui.parcel.ParcelableBase;
import kotlin.jvm.internal.Intrinsics;
import support.outline.generated.strings.StringBuilders;

/**
 * Lint's ParcelCreator check is suppressed; the CREATOR field below supplies the creator.
 */
@SuppressLint({"ParcelCreator"})
public final class PlayerParameters extends ParcelableBase {
    // Android looks up this static field by name to rebuild instances from a Parcel.
    public static final android.os.Parcelable.Creator CREATOR = new Creator();
    public final Long channelId;
    public final Long programId;

    public static final class Creator implements android.os.Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            Long channelId;
            Long programId;
            // A zero flag means the id was null and no long follows; for example int 1, long 42,
            // int 0 yield channelId 42 and programId null.
            int readInt = parcel.readInt();
            if (readInt != 0) {
                channelId = Long.valueOf(parcel.readLong());
            } else {
                channelId = null;
            }
            if (parcel.readInt() != 0) {
                programId = Long.valueOf(parcel.readLong());
            } else {
                programId = null;
            }
            return new PlayerParameters(channelId, programId);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // requires.
            return new PlayerParameters[size];
        }
    }

    public PlayerParameters(Long channelId, Long programId) {
        this.channelId = channelId;
        this.programId = programId;
    }

    @Override
    public int describeContents() {
        // Zero reports no special objects such as file descriptors in the parcel.
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerParameters)) {
            return false;
        }
        PlayerParameters playerParameters = (PlayerParameters) obj;
        if (!Intrinsics.areEqual(this.channelId, playerParameters.channelId) || !Intrinsics.areEqual(this.programId, playerParameters.programId)) {
            return false;
        }
        return true;
    }

    // Hash is 31 times the channel hash plus the program hash, with a null id counting as 0.
    public int hashCode() {
        Long l = this.channelId;
        int i = 0;
        int hashCode = (l != null ? l.hashCode() : 0) * 31;
        Long l2 = this.programId;
        if (l2 != null) {
            i = l2.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        StringBuilder builder = StringBuilders.builder("PlayerParameters(channelId=");
        builder.append(this.channelId);
        builder.append(", programId=");
        builder.append(this.programId);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Long channelId = this.channelId;
        if (channelId != null) {
            parcel.writeInt(1);
            parcel.writeLong(channelId.longValue());
        } else {
            parcel.writeInt(0);
        }
        Long programId = this.programId;
        if (programId != null) {
            parcel.writeInt(1);
            parcel.writeLong(programId.longValue());
            // Returning here skips the trailing zero flag that is written only for a null
            // programId.
            return;
        }
        parcel.writeInt(0);
    }
}
