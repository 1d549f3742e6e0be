/*
 * Builds an identifier string from whatever fields a subclass writes in collectInfo. deviceId
 * resets the shared output, lets collectInfo fill it, copies the written bytes, frames them into
 * 240 bytes with random padding, prepends an MD5 digest, runs twelve byte transforms and encodes
 * the result. writeInt64Field and writeStringField write protobuf-style tagged fields into output.
 * Empty output and some exceptions give short numeric strings instead.
 */
package app.json;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public abstract class DeviceIdProvider {
    public final Encoder encoder;
    public final Output output;
    public DisplayMetrics metrics;

    public DeviceIdProvider(Context context, Encoder encoder,
                            Output output) {
        this.encoder = encoder;
        this.output = output;
        try {
            this.metrics = context.getResources().getDisplayMetrics();
        } catch (UnsupportedOperationException e) {
            this.metrics = new DisplayMetrics();
            this.metrics.density = 1.0F;
        }
    }

    public final String deviceId(Context context) {
        try {
            byte[] payload;
            // Both locked blocks hold the same monitor, so concurrent deviceId calls never
            // interleave their resets and writes on the shared output.
            synchronized(this) {
                output.reset();
                collectInfo(context);
                payload = toByteArray();
            }
            int length = payload.length;
            if (length == 0) {
                return Integer.toString(5);
            }
            // Oversized payloads are replaced by a single marker field.
            if (length > 239) synchronized(this) {
                output.reset();
                writeInt64Field(20, 1L);
                payload = toByteArray();
            }
            // A length byte, the payload and random padding fill 240 bytes.
            if (payload.length < 239) {
                byte[] bytes = new byte[239 - payload.length];
                new SecureRandom().nextBytes(bytes);
                payload = ByteBuffer.allocate(240).put((byte) payload.length).put(payload).put(bytes).array();
            } else {
                payload = ByteBuffer.allocate(240).put((byte) payload.length).put(payload).array();
            }

            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(payload);
            byte[] digestBytes = digest.digest();
            // The 16-byte MD5 digest plus the 240-byte frame fill the 256-byte block exactly.
            byte[] block = ByteBuffer.allocate(256).put(digestBytes).put(payload).array();
            byte[] transformed = new byte[256];
            ByteArrayPairCallback[] transforms = (new TransformSet()).transforms;

            // Twelve transforms run in array order, each reading block and writing transformed. The array
            // must hold at least 12 entries.
            for(int round = 0; round < 12; ++round) {
                transforms[round].onBytes(block, transformed);
            }

            return this.encoder.encode(transformed);

        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return Integer.toString(7);
        } catch (IOException e) {
            // UnsupportedEncodingException is caught first and gives "7". Any other IOException
            // gives "3", including a BufferOverflow from the marker write or one thrown undeclared
            // out of writeStringField during collectInfo.
            return Integer.toString(3);
        }
    }

    public abstract void collectInfo(Context context);

    public final void writeInt64Field(int field, long value) throws BufferOverflow {
        this.output.writer.writeVarint32(0 | field << 3);

        long shifted;
        // Emits 7 bits per byte, low group first, with the high bit set while more follow, so 300
        // becomes 0xAC 0x02. The unsigned shift makes a negative value take ten bytes.
        for(shifted = value; (~0x7FL & shifted) != 0L; shifted >>>= 7) {
            this.output.writer.writeByte((int)shifted & 127 | 128);
        }

        this.output.writer.writeByte((int)shifted);
    }

    public final void writeStringField(int field, String value) {
        try {
            CodedWriter writer = this.output.writer;
            writer.writeVarint32(field << 3 | 2);

            try {
                int prefixSize = CodedWriter.varintSize(value.length());
                // Each char needs at most 3 UTF-8 bytes. When length and 3 × length need the same
                // varint size, the prefix size is known up front; 40 chars give 1 and 1, while 50
                // chars give 1 and 2 and are measured first.
                if(prefixSize != CodedWriter.varintSize(value.length() * 3)) {
                    // The size of the length prefix depends on the encoded length, so measure it first.
                    int length = value.length();
                    int extra = 0;
                    int index;
                    for(index = 0; index < length && value.charAt(index) < '\u0080'; ++index) {
                    }

                    int utf8Length = length;
                    while(index < length) {
                        char ch = value.charAt(index);
                        if(ch < '\u0800') {
                            // (127 - ch) >>> 31 is 1 exactly when ch is above 127, which counts
                            // the second byte of a two-byte char.
                            utf8Length += 127 - ch >>> 31;
                            ++index;
                            continue;
                        }

                        int stringLength = value.length();
                        for(; index < stringLength; ++index) {
                            char current = value.charAt(index);
                            if(current < '\u0800') {
                                extra += 127 - current >>> 31;
                            } else {
                                // Chars from U+0800 up count 2 extra, making 3 bytes. A valid
                                // surrogate pair counts 2 here and skips its low half, so the pair
                                // totals 4 bytes.
                                extra += 2;
                                if(current >= '\ud800' && current <= '\udfff') {
                                    if(Character.codePointAt(value, index) < 65536) {
                                        StringBuilder message = new StringBuilder(39);
                                        message.append("Unpaired surrogate at index ").append(index);
                                        throw new IllegalArgumentException(message.toString());
                                    }

                                    ++index;
                                }
                            }
                        }

                        utf8Length += extra;
                        break;
                    }

                    // Only int overflow can leave the byte count below the char count; adding 2^32
                    // shows the true size.
                    if(utf8Length < length) {
                        StringBuilder message = new StringBuilder(54);
                        message.append("UTF-8 length does not fit in int: ").append(utf8Length + 4294967296L);
                        throw new IllegalArgumentException(message.toString());
                    }

                    writer.writeVarint32(utf8Length);
                    CodedWriter.encodeUtf8(value, writer.buffer);
                    return;
                }

                // Reserve room for the length prefix, write the text, then go back and fill in the length.
                int start = writer.buffer.position();
                if(writer.buffer.remaining() < prefixSize) {
                    throw new BufferOverflow(start + prefixSize, writer.buffer.limit());
                }

                ((Buffer) writer.buffer).position(start + prefixSize);
                CodedWriter.encodeUtf8(value, writer.buffer);
                int afterText = writer.buffer.position();
                ((Buffer) writer.buffer).position(start);
                // The length fills exactly the reserved bytes. For example, 3 ASCII chars at start
                // 10 with a 1-byte prefix encode at 11 to 14, and 14 - 10 - 1 = 3 is written at
                // 10.
                writer.writeVarint32(afterText - start - prefixSize);
                ((Buffer) writer.buffer).position(afterText);
            } catch (BufferOverflowException e) {
                IOException overflow = new BufferOverflow(writer.buffer.position(), writer.buffer.limit());
                overflow.initCause(e);
                throw overflow;
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows every failure unchanged, so checked ones such as BufferOverflow
            // leave this method without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public final byte[] toByteArray() throws IOException {
        Output output = this.output;
        // The unused tail is cut off: 256 bytes with 200 remaining give a 56-byte copy, while a
        // full buffer returns output.bytes itself.
        int remaining = output.writer.buffer.remaining();
        if(remaining < 0) {
            throw new IOException();
        } else {
            byte[] result;
            if(remaining != 0) {
                byte[] bytes = output.bytes;
                int length = output.bytes.length;
                result = new byte[length - remaining];
                System.arraycopy(bytes, 0, result, 0, result.length);
                return result;
            } else {
                result = output.bytes;
                return result;
            }
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the return type
        // only lets callers write throw.
        throw (T) thrown;
    }
}
