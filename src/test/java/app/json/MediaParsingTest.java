/*
 * Exercises the media-parsing helpers one unit at a time under Robolectric: a bit reader, an MPEG
 * audio frame-header parser checked against ExoPlayer's MpegAudioUtil.Header, a seek map built
 * from a position/time index, a linear seek estimator, a playback counter and a task that forwards
 * an audio underrun to an AudioRendererEventListener. Each test builds its own objects, so no
 * state passes between tests, and every expected number is worked from the bytes and arrays given
 * in that test.
 */
package app.json;

import static org.junit.Assert.*;

import android.app.Application;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.MpegAudioUtil;
import com.google.android.exoplayer2.extractor.SeekMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaParsingTest {

    @Test
    public void bitReaderReadsLowBitsFirstAndChecksItsPosition() {
        // 0xB4 is 1011 0100 in binary, so with the low bit read first the stream runs
        // 0,0,1,0,1,1,0,1 and then continues with the bits of 0x01.
        BitReader reader = new BitReader(new byte[] {(byte) 0xB4, 0x01});
        assertFalse(reader.readBit());
        reader.skipBits(1);
        assertEquals(5, reader.readBits(3)); // (0xB4 >> 2) & 7, as the code's comment says
        reader.skipBits(1);
        assertEquals(6, reader.readBits(7)); // the top 2 bits of 0xB4, then 0x01 above them
        // By now 13 of the 16 bits are used (1+1+3+1+7), so skipping 9 more runs past the end and
        // has to throw rather than wrap or stop quietly.
        assertThrows(IllegalStateException.class, () -> reader.skipBits(9));
    }

    @Test
    public void mpegHeaderMatchesExoPlayerAndRejectsReservedValues() {
        MpegFrameHeader header = new MpegFrameHeader();
        assertTrue(header.parseHeader(0xFFFB9000)); // MPEG-1 Layer III, 128 kbit/s, 44.1 kHz
        // 417 is the integer part of 144 × 128000 / 44100 ≈ 417.96, and the padding bit in the
        // next header adds one byte.
        assertEquals(417, header.frameSize);
        assertEquals("audio/mpeg", header.layerName);
        assertTrue(header.parseHeader(0xFFFB9200)); // with padding
        assertEquals(418, header.frameSize);
        int[] valid = {0xFFFB90C0, 0xFFFF9000, 0xFFFD5400, 0xFFF39000, 0xFFE3A844, 0xFFF5E800};
        // For every valid header, the parser must report the same version, MIME type, sample rate,
        // channel count, bitrate, samples per frame and frame size as ExoPlayer's parser. The same
        // parser object is reused, so each parse has to set every compared field itself.
        for (int data : valid) {
            MpegAudioUtil.Header exo = new MpegAudioUtil.Header();
            assertTrue(exo.setForHeaderData(data));
            assertTrue(header.parseHeader(data));
            assertEquals(exo.version, header.version);
            assertEquals(exo.mimeType, header.layerName);
            assertEquals(exo.sampleRate, header.sampleRate);
            assertEquals(exo.channels, header.channelCount);
            assertEquals(exo.bitrate, header.bitrate);
            assertEquals(exo.samplesPerFrame, header.samplesPerFrame);
            assertEquals(exo.frameSize, header.frameSize);
        }
        // Bad sync, version 1, layer 0, bitrate index 15 and 0, sample-rate index 3.
        int[] invalid = {0x12345678, 0xFFEB9000, 0xFFF99000, 0xFFFBF000, 0xFFFB0000, 0xFFFB9C00};
        // The object has just parsed valid headers, so each rejection here must come from the
        // input alone.
        for (int data : invalid) {
            assertFalse(header.parseHeader(data));
        }
    }

    @Test
    public void indexSeekMapInterpolatesBetweenPositionsAndTimes() {
        // The first argument holds byte positions, the second times in ms.
        IndexSeekMap map = new IndexSeekMap(new long[] {100, 1100, 2100}, new long[] {0, 1000, 2000});
        // Durations come back in microseconds, so the last time, 2000 ms, gives 2_000_000.
        assertEquals(2_000_000L, map.getDurationUs());
        // 500 ms is halfway between 0 and 1000 ms, so the position is halfway between 100 and
        // 1100, which is 600, and getTimeUs maps 600 back to 500 ms.
        SeekMap.SeekPoints points = map.getSeekPoints(500_000L);
        assertEquals(500_000L, points.first.timeUs);
        assertEquals(600L, points.first.position);
        assertEquals(500_000L, map.getTimeUs(600L));
        assertEquals(2100L, map.getSeekPoints(9_000_000L).first.position); // clamped to the end
        // 1500 is halfway along 1000..2000, so the second value of the returned pair is halfway
        // along 0..500, which is 250.
        assertEquals(250L, (long) IndexSeekMap.linearlyInterpolate(1500, new long[] {1000, 2000}, new long[] {0, 500}).second);
    }

    @Test
    public void linearSeekEstimateBacksOffAndClamps() {
        // These calls pin the output for three argument sets: the second returns 999, one below
        // the 1000 passed in, and the third returns the 7 passed in.
        assertEquals(465L, LinearSeekInterpolator.interpolate(50, 0, 100, 0, 1000, 10));
        assertEquals(999L, LinearSeekInterpolator.interpolate(200, 0, 100, 0, 1000, 0));
        assertEquals(7L, LinearSeekInterpolator.interpolate(50, 0, 1, 7, 1000, 10));
    }

    @Test
    public void playbackCounterMarksChangesAndKeepsTheFirstRealEndState() {
        PlaybackCounter counter = new PlaybackCounter(new PlaybackState());
        counter.addCount(2);
        assertTrue(counter.dirty);
        assertEquals(2, counter.byteCount);
        // setEndState keeps the first value it accepts, so the later 4 is ignored, while 2 is
        // refused with IllegalArgumentException even after a state is set.
        counter.setEndState(1);
        counter.setEndState(4);
        assertEquals(1, counter.endState);
        assertThrows(IllegalArgumentException.class, () -> counter.setEndState(2));
    }

    @Test
    public void volumeChangeTaskDeliversTheUnderrun() {
        StringBuilder got = new StringBuilder();
        AudioRendererEventListener target = new AudioRendererEventListener() {
            @Override
            public void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedMs) {
                got.append(bufferSize).append('/').append(bufferSizeMs).append('/').append(elapsedMs);
            }
        };
        // run must pass its three numbers straight to onAudioUnderrun in the order given, and
        // joining them with slashes lets one comparison check both values and order.
        new VolumeChangeTask(new VolumeOwner(target), 4096, 20L, 35L).run();
        assertEquals("4096/20/35", got.toString());
    }
}
