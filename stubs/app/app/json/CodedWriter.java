// Stand-in for the IMA SDK (not served): its protobuf writer over a fixed byte buffer.
package app.json;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class CodedWriter {
    public final ByteBuffer buffer;

    public CodedWriter(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /** The number of bytes the varint of value takes. */
    public static int varintSize(int value) {
        if ((value & (~0 << 7)) == 0) {
            return 1;
        }
        if ((value & (~0 << 14)) == 0) {
            return 2;
        }
        if ((value & (~0 << 21)) == 0) {
            return 3;
        }
        if ((value & (~0 << 28)) == 0) {
            return 4;
        }
        return 5;
    }

    /** Writes the UTF-8 bytes of value; too little room throws BufferOverflowException. */
    public static void encodeUtf8(String value, ByteBuffer buffer) {
        buffer.put(value.getBytes(StandardCharsets.UTF_8));
    }

    public void writeByte(int value) throws BufferOverflow {
        try {
            buffer.put((byte) value);
        } catch (BufferOverflowException e) {
            BufferOverflow overflow = new BufferOverflow(buffer.position(), buffer.limit());
            overflow.initCause(e);
            throw overflow;
        }
    }

    /** Writes value as an unsigned varint, 7 bits a byte, low bits first. */
    public void writeVarint32(int value) throws BufferOverflow {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
    }
}
