/*
 * Holds the bounds for a byte-position search and an initial estimate that interpolate computes at
 * construction.
 */
package app.json;

import com.google.android.exoplayer2.util.Util;

public final class LinearSeekInterpolator {
    public long lowTimeUs;
    public long lowPosition;
    public long highPosition;
    public final long totalBytes;
    public long estimatedUs;
    public long currentUs;
    public final long startUs;
    public final long endUs;

    public LinearSeekInterpolator(long startUs, long endUs, long lowTimeUs, long lowPosition, long highPosition, long totalBytes) {
        this.startUs = startUs;
        this.endUs = endUs;
        this.currentUs = 0L;
        this.lowTimeUs = lowTimeUs;
        this.lowPosition = lowPosition;
        this.highPosition = highPosition;
        this.totalBytes = totalBytes;
        this.estimatedUs = interpolate(endUs, 0L, lowTimeUs, lowPosition, highPosition, totalBytes);
    }

    // Linear estimate between the bounds, backed off a little and clamped to [lowPos, highPos - 1].
    public static long interpolate(long value, long lowValue, long highValue, long lowPos, long highPos, long backoff) {
        // For example, lowPos 0, highPos 10000, values 0 to 1000, value 500 and backoff 100 give
        // offset 5000, then 5000 - 100 - 250 = 4650, inside [0, 9999]. When the bounds are less
        // than two apart, lowPos is returned.
        if(lowPos + 1L < highPos && 1L + lowValue < highValue) {
            long offset = (long)((float)(highPos - lowPos) / (float)(highValue - lowValue) * (float)(value - lowValue));
            return Util.constrainValue(lowPos + offset - backoff - offset / 20L, lowPos, -1L + highPos);
        } else {
            return lowPos;
        }
    }
}
