/*
 * Stand-in for the video/audio decoder device under Robolectric. setUp() registers a Robolectric shadow
 * codec for the video of the API stand-in's HLS stream (H.264), so ExoPlayer 2.14.2 finds a decoder, feeds
 * it (the shadow passes its input through as output) and reaches STATE_READY with the video track playing.
 * The AAC audio track gets no decoder on purpose: a shadow AudioTrack reports as played whatever is written
 * to it (or nothing, if the decoder outputs nothing), so with an audio decoder the audio clock would either
 * stand still or race ahead; without one ExoPlayer drops the audio track and the playhead follows the
 * (Robolectric) clock. Robolectric clears codecs after each test: the start and each test call setUp().
 */
package stubs.codecs;

import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

public final class ShadowCodecs {
    private ShadowCodecs() {
    }

    /** Registers the decoder; calling it again starts from a clean list. */
    public static void setUp() {
        ShadowMediaCodecList.reset();
        ShadowMediaCodec.clearCodecs();
        add("stub.video.avc", "video/avc",
                new CodecProfileLevel[] {level(CodecProfileLevel.AVCProfileBaseline, CodecProfileLevel.AVCLevel52),
                        level(CodecProfileLevel.AVCProfileMain, CodecProfileLevel.AVCLevel52),
                        level(CodecProfileLevel.AVCProfileHigh, CodecProfileLevel.AVCLevel52)},
                new int[] {CodecCapabilities.COLOR_FormatYUV420Flexible});
    }

    private static void add(String name, String mimeType, CodecProfileLevel[] levels, int[] colorFormats) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mimeType);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(name)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format)
                        .setProfileLevels(levels)
                        .setColorFormats(colorFormats)
                        .build())
                .build());
        ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(100_000, 100_000, (in, out) -> out.put(in)));
    }

    private static CodecProfileLevel level(int profile, int level) {
        CodecProfileLevel profileLevel = new CodecProfileLevel();
        profileLevel.profile = profile;
        profileLevel.level = level;
        return profileLevel;
    }
}
