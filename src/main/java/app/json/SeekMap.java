package app.json;

/**
 * ExoPlayer's MP3 seeker interface (package-private in ExoPlayer), under the name the code gives
 * it: a seek map that also maps a byte position back to its time.
 */
public interface SeekMap extends com.google.android.exoplayer2.extractor.SeekMap {
    long getTimeUs(long position);

    long getStartTimeUs();
}
