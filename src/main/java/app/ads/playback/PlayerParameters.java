package app.ads.playback;

import android.annotation.SuppressLint;
import android.os.Parcel;

import app.ui.parcel.ParcelableBase;
import kotlin.jvm.internal.Intrinsics;
import support.outline.generated.strings.StringBuilders;

@SuppressLint({"ParcelCreator"})
public final class PlayerParameters extends ParcelableBase {
    public static final android.os.Parcelable.Creator CREATOR = new Creator();
    public final Long channelId;
    public final Long programId;

    public static final class Creator implements android.os.Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            Long l;
            Long l2;
            // Reads must mirror writeToParcel exactly: flag int, then a long only if the flag is
            // nonzero, channel before program.
            int readInt = parcel.readInt();
            if (readInt != 0) {
                l = Long.valueOf(parcel.readLong());
            } else {
                l = null;
            }
            if (parcel.readInt() != 0) {
                l2 = Long.valueOf(parcel.readLong());
            } else {
                l2 = null;
            }
            return new PlayerParameters(l, l2);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new PlayerParameters[i];
        }
    }

    public PlayerParameters(Long l, Long l2) {
        this.channelId = l;
        this.programId = l2;
    }

    @Override
    public int describeContents() {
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

    // Null ids hash as 0, so two null ids give 0, matching equals, which treats two nulls as
    // equal.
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
        StringBuilder i = StringBuilders.builder("PlayerParameters(channelId=");
        i.append(this.channelId);
        i.append(", programId=");
        i.append(this.programId);
        i.append(")");
        return i.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Layout example: channelId=5 and programId=null write int 1, long 5, then int 0.
        Long l = this.channelId;
        if (l != null) {
            parcel.writeInt(1);
            parcel.writeLong(l.longValue());
        } else {
            parcel.writeInt(0);
        }
        Long l2 = this.programId;
        if (l2 != null) {
            parcel.writeInt(1);
            parcel.writeLong(l2.longValue());
            return;
        }
        parcel.writeInt(0);
    }
}
