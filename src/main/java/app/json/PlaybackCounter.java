/*
 * Mutable tally attached to a PlaybackState owner; addCount and setEndState record changes and
 * raise the dirty flag.
 */
package app.json;

import com.google.common.base.Preconditions;

public final class PlaybackCounter {
    public boolean dirty;
    public int byteCount;
    public boolean ended;
    public int endState;
    public boolean paused;
    public int level;
    public PlaybackState owner;

    public PlaybackCounter(PlaybackState owner) {
        this.owner = owner;
    }

    /**
     * Only positive counts set dirty, but zero and negative counts still adjust byteCount.
     */
    public final void addCount(int byteCount) {
        this.dirty |= byteCount > 0;
        this.byteCount += byteCount;
    }

    /**
     * Once an end state other than 4 is recorded, later calls must pass 4, or checkArgument
     * throws, and they change nothing; a recorded 4 can still be replaced.
     */
    public final void setEndState(final int endState) {
        if (this.ended && this.endState != 4) {
            Preconditions.checkArgument(endState == 4);
        } else {
            this.dirty = true;
            this.ended = true;
            this.endState = endState;
        }
    }
}
