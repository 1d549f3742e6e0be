/*
 * Decodes a 32-bit MPEG audio frame header into the public fields, and returns false with the
 * fields untouched when it is rejected. The fields come from shifted bits: version 19-20, layer
 * 17-18, bitrate index 12-15, sample-rate index 10-11, padding 9 and channel mode 6-7. Rates and
 * names come from MpegTables.
 */
package app.json;

public final class MpegFrameHeader {
    public int version;
    public String layerName;
    public int frameSize;
    public int sampleRate;
    public int channelCount;
    public int bitrate;
    public int samplesPerFrame;

    public final boolean parseHeader(int header) {
        if(MpegTables.isValidHeader(header)) {
            int version = header >>> 19 & 3;
            // Version 1, layer 0, bitrate indices 0 and 15 and sample-rate index 3 are the
            // reserved or unusable codes of the MPEG audio header.
            if(version != 1) {
                int layer = header >>> 17 & 3;
                if(layer != 0) {
                    int bitrateIndex = header >>> 12 & 15;
                    if(bitrateIndex != 0 && bitrateIndex != 15) {
                        int sampleRateIndex = header >>> 10 & 3;
                        if(sampleRateIndex != 3) {
                            this.version = version;
                            this.layerName = MpegTables.layerNames[3 - layer];
                            this.sampleRate = MpegTables.sampleRates[sampleRateIndex];
                            // Version 2 halves the table rate and version 0 quarters it, so a
                            // table entry of 44100 becomes 22050 or 11025.
                            if(version == 2) {
                                this.sampleRate /= 2;
                            } else if(version == 0) {
                                this.sampleRate /= 4;
                            }

                            int padding = header >>> 9 & 1;
                            this.samplesPerFrame = MpegTables.samplesPerFrame(version, layer);
                            // Layer value 3 is Layer I, counted in 4-byte slots: a rate of 32000
                            // at 32000 Hz gives (12 + padding) × 4, which is 48 or 52 bytes.
                            if(layer == 3) {
                                int rate;
                                if(version == 3) {
                                    rate = MpegTables.bitratesV1Layer1[bitrateIndex - 1];
                                } else {
                                    rate = MpegTables.bitratesV2Layer1[bitrateIndex - 1];
                                }

                                this.bitrate = rate;
                                this.frameSize = (rate * 12 / this.sampleRate + padding) * 4;
                            } else {
                                if(version == 3) {
                                    int rate;
                                    if(layer == 2) {
                                        rate = MpegTables.bitratesV1Layer2[bitrateIndex - 1];
                                    } else {
                                        rate = MpegTables.bitratesV1Layer3[bitrateIndex - 1];
                                    }

                                    this.bitrate = rate;
                                    // A rate of 128000 at 44100 Hz gives 18432000 / 44100 = 417 by
                                    // integer division, plus padding.
                                    this.frameSize = rate * 144 / this.sampleRate + padding;
                                } else {
                                    this.bitrate = MpegTables.bitratesV2Layer23[bitrateIndex - 1];
                                    int factor;
                                    // Layer value 1 is Layer III, which at versions 2 and 0 uses
                                    // 72 rather than 144.
                                    if(layer == 1) {
                                        factor = 72;
                                    } else {
                                        factor = 144;
                                    }

                                    this.frameSize = factor * this.bitrate / this.sampleRate + padding;
                                }
                            }

                            // Channel mode 3 is single channel; every other mode counts as 2
                            // channels.
                            this.channelCount = (header >> 6 & 3) == 3?1:2;
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }
}
