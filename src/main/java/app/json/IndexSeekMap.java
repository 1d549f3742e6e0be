/*
 * Seek map built from parallel arrays of byte positions and millisecond times. getSeekPoints maps
 * a time to a position and getTimeUs maps a position to a time, both through linearlyInterpolate
 * with the two arrays in opposite roles.
 */
package app.json;

import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.SeekMap.SeekPoints;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.util.Util;

public final class IndexSeekMap implements SeekMap {
    public final long[] referencePositions;
    public final long[] referenceTimesMs;
    public final long durationUs;

    public IndexSeekMap(long[] referencePositions, long[] referenceTimesMs) {
        this.referencePositions = referencePositions;
        this.referenceTimesMs = referenceTimesMs;
        // The last element of referenceTimesMs, in milliseconds, gives the duration.
        this.durationUs = C.msToUs(referenceTimesMs[referenceTimesMs.length - 1]);
    }

    // Interpolates linearly between the floor entry of the first array and the next one.
    public static Pair<Long, Long> linearlyInterpolate(long value, long[] from, long[] to) {
        // With stayInBounds set, a value below the first entry still lands on index 0.
        int index = Util.binarySearchFloor(from, value, true, true);
        long floorFrom = from[index];
        long floorTo = to[index];
        ++index;
        Long resultFrom;
        Long resultTo;
        // At the last entry there is nothing to interpolate toward, so the last pair is returned,
        // and its first value replaces the input.
        if(index == from.length) {
            resultFrom = Long.valueOf(floorFrom);
            resultTo = Long.valueOf(floorTo);
        } else {
            long ceilFrom = from[index];
            long ceilTo = to[index];
            double fraction;
            // Equal neighbours would divide by zero, so the fraction becomes 0. For example, from
            // {0, 1000, 2000} and to {0, 5000, 9000} with value 1500 give fraction 0.5 and 5000 +
            // 2000 = 7000.
            if(ceilFrom == floorFrom) {
                fraction = 0.0D;
            } else {
                fraction = ((double)value - floorFrom) / (ceilFrom - floorFrom);
            }

            resultFrom = Long.valueOf(value);
            resultTo = Long.valueOf((long)(fraction * (ceilTo - floorTo)) + floorTo);
        }

        return Pair.create(resultFrom, resultTo);
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        // The time is clamped to [0, durationUs] and cut to ms, and the single resulting point
        // serves as both seek points.
        Pair pair = linearlyInterpolate(C.usToMs(Util.constrainValue(timeUs, 0L, this.durationUs)), this.referenceTimesMs, this.referencePositions);
        SeekPoint point = new SeekPoint(C.msToUs(((Long)pair.first).longValue()), ((Long)pair.second).longValue());
        return new SeekPoints(point, point);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final long getTimeUs(long position) {
        // Search runs in the reverse direction: position is looked up in referencePositions, and the
        // interpolated referenceTimesMs value is converted from ms to us.
        return C.msToUs(((Long)linearlyInterpolate(position, this.referencePositions, this.referenceTimesMs).second).longValue());
    }

    @Override
    public final long getStartTimeUs() {
        return -1L;
    }
}
