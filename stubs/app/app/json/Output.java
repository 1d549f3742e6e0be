// Stand-in for the IMA SDK (not served): the fixed byte array the device signals are written into.
package app.json;

import java.nio.ByteBuffer;

public final class Output {
    public final byte[] bytes;
    public final CodedWriter writer;

    public Output(int capacity) {
        this.bytes = new byte[capacity];
        this.writer = new CodedWriter(ByteBuffer.wrap(bytes));
    }

    /** Starts writing at the beginning again. */
    public void reset() {
        writer.buffer.clear();
    }
}
