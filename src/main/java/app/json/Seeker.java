package app.json;

import com.google.android.exoplayer2.extractor.SeekMap;

/**
 * ExoPlayer's MP3 seeker interface (package-private in ExoPlayer): a seek map that also maps a
 * byte position back to its time.
 */
public interface Seeker extends SeekMap {
    long getTimeUs(long position);

    long getStartTimeUs();
}
