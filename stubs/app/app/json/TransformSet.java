// Stand-in for the IMA SDK (not served): the twelve byte transforms applied to the device-signal
// block. Round i mixes the input, rotated by i + 1 bytes, into the output.
package app.json;

public final class TransformSet {
    public final ByteArrayPairCallback[] transforms = new ByteArrayPairCallback[12];

    public TransformSet() {
        for (int round = 0; round < transforms.length; round++) {
            final int shift = round + 1;
            transforms[round] = (in, out) -> {
                for (int i = 0; i < out.length; i++) {
                    out[i] = (byte) (out[i] ^ in[(i + shift) % in.length] ^ shift);
                }
            };
        }
    }
}
