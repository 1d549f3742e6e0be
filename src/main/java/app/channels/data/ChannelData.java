/*
 * Immutable pairing of a channel with its live program and two flags, recently played and
 * selected; it is the element type of the channels stream. equals and hashCode cover all four
 * fields, comparing channel and program with null awareness. A change in either flag therefore
 * makes two otherwise identical entries unequal.
 */
package app.channels.data;

import kotlin.jvm.internal.Intrinsics;
import ru.vellanix.wifirelite.common.model.entity.Channel;
import ru.vellanix.wifirelite.common.model.entity.Program;

public final class ChannelData {
    public final Channel channel;
    public final Program liveProgram;
    public final boolean isRecentlyPlayed;
    public final boolean isSelected;

    public ChannelData(Channel channel, Program liveProgram,
                       boolean isRecentlyPlayed, boolean isSelected) {
        this.channel = channel;
        this.liveProgram = liveProgram;
        this.isRecentlyPlayed = isRecentlyPlayed;
        this.isSelected = isSelected;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof ChannelData) {
            ChannelData that = (ChannelData) other;
            return Intrinsics.areEqual(this.channel, that.channel)
                    && Intrinsics.areEqual(this.liveProgram, that.liveProgram)
                    && this.isRecentlyPlayed == that.isRecentlyPlayed
                    && this.isSelected == that.isSelected;
        }
        return false;
    }

    /**
     * Uses the same fields, in the same order, as equals. A null channel or program hashes to 0,
     * and each boolean adds 1 or 0 after the 31 multiplier.
     */
    @Override public int hashCode() {
        int result = channel != null ? channel.hashCode() : 0;
        result = 31 * result + (liveProgram != null ? liveProgram.hashCode() : 0);
        result = 31 * result + (isRecentlyPlayed ? 1 : 0);
        result = 31 * result + (isSelected ? 1 : 0);
        return result;
    }

    @Override public String toString() {
        return "ChannelData(channel=" + this.channel
                + ", liveProgram=" + this.liveProgram
                + ", isRecentlyPlayed=" + this.isRecentlyPlayed
                + ", isSelected=" + this.isSelected + ")";
    }
}
