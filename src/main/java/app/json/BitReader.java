/*
 * Reads bit fields from a byte array, least significant bit first. bytePos and bitPos form the
 * cursor that readBits, readBit and skipBits all advance, and skipBits checks that the cursor
 * stays inside the data or sits exactly at its end.
 */
package app.json;

import com.google.common.base.Preconditions;

public final class BitReader {
    public int bytePos;
    public int bitPos;
    public final byte[] data;
    public final int length;

    public BitReader(byte[] data) {
        this.data = data;
        this.length = data.length;
    }

    public final int readBits(int count) {
        int offset = this.bytePos;
        int shift = Math.min(count, 8 - this.bitPos);
        int index = offset + 1;
        // The low bits come from the current byte above bitPos. For example, bitPos 6 and count 4
        // take 2 bits here, the loop adds the next byte shifted left by 2, and the final mask
        // keeps 4 bits.
        int result = (this.data[offset] & 255) >> this.bitPos & 255 >> 8 - shift;

        while(shift < count) {
            result |= (this.data[index] & 255) << shift;
            shift += 8;
            ++index;
        }

        this.skipBits(count);
        return -1 >>> 32 - count & result;
    }

    public final boolean readBit() {
        byte current = this.data[this.bytePos];
        int bit = this.bitPos;
        this.skipBits(1);
        return ((current & 255) >> bit & 1) == 1;
    }

    public final void skipBits(int count) {
        this.bytePos += count / 8;
        this.bitPos += count - (count / 8 * 8);
        if(this.bitPos > 7) {
            ++this.bytePos;
            this.bitPos -= 8;
        }

        boolean valid = false;
        if(this.bytePos >= 0) {
            if(this.bytePos < this.length || this.bytePos == this.length && this.bitPos == 0) {
                valid = true;
            }
        }

        Preconditions.checkState(valid);
    }
}
