package app.json;

/**
 * The MPEG audio header tables and checks of ExoPlayer's MpegAudioUtil, which keeps them private,
 * as {@link MpegFrameHeader} reads them. Bitrates are in bits per second.
 */
public final class MpegTables {
    public static final String[] layerNames = {"audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};

    public static final int[] sampleRates = {44100, 48000, 32000};

    public static final int[] bitratesV1Layer1 = {
        32000, 64000, 96000, 128000, 160000, 192000, 224000, 256000, 288000, 320000, 352000, 384000,
        416000, 448000
    };

    public static final int[] bitratesV2Layer1 = {
        32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000, 176000, 192000,
        224000, 256000
    };

    public static final int[] bitratesV1Layer2 = {
        32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000,
        320000, 384000
    };

    public static final int[] bitratesV1Layer3 = {
        32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000,
        256000, 320000
    };

    public static final int[] bitratesV2Layer23 = {
        8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000,
        160000
    };

    private MpegTables() {
    }

    /** True when the 11 frame sync bits are all set. */
    public static boolean isValidHeader(int header) {
        return (header & 0xFFE00000) == 0xFFE00000;
    }

    /** Samples in one frame: layer 3 is Layer I, 2 Layer II and 1 Layer III; version 3 is MPEG-1. */
    public static int samplesPerFrame(int version, int layer) {
        switch (layer) {
            case 3:
                return 384;
            case 2:
                return 1152;
            case 1:
                return version == 3 ? 1152 : 576;
            default:
                throw new IllegalArgumentException();
        }
    }
}
