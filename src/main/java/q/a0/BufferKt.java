/*
 * Walks okio's segment chain directly for three tasks: matching buffered bytes against the
 * flattened trie of an Options set, comparing a byte-array range with bytes that may span several
 * segments, and reading a line whose newline index is already known. The segments form a ring, so
 * arriving back at head means every buffered byte has been seen.
 */
package q.a0;

import java.io.EOFException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okio.Buffer;
import okio.Options;
import okio.Segment;

public final class BufferKt {
    /**
     * Lowercase hex digits as UTF-8 bytes, indexed by nibble value, so HEX_DIGIT_BYTES[10] is the
     * byte for 'a'.
     */
    public static final byte[] HEX_DIGIT_BYTES =
            "0123456789abcdef".getBytes(Charsets.UTF_8);

    // Matches the buffered bytes against the trie in options. Returns the selected index,
    // the last possible prefix index on a mismatch, or -2 when the data ran out and selectTruncated is set.
    public static final int selectPrefix(Buffer buffer, Options options, boolean selectTruncated) {
        Segment head = buffer.head;
        if (head == null) {
            return !selectTruncated ? -1 : -2;
        }
        byte[] data = head.data;
        int pos = head.pos;
        int limit = head.limit;
        int[] trie = options.getTrie$okio();
        Segment segment = head;
        int trieIndex = 0;
        int prefixIndex = -1;
        navigate:
        while (true) {
            // Each trie node starts with two ints: a negative count for a scan node or a
            // non-negative count for a select node, then the option index matched at this point or
            // -1.
            int scanOrSelect = trie[trieIndex];
            int possiblePrefixIndex = trie[trieIndex + 1];
            int cursor = trieIndex + 2;
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex;
            }
            // A null segment marks that the bytes were used up; the loop still passes through once
            // more, so the prefix index of the node just reached is recorded before it stops.
            if (segment == null) {
                break;
            }
            int nextStep;
            int nextPos;
            if (scanOrSelect < 0) {
                // Scan: every byte must equal the next trie entry in order.
                int trieLimit = cursor + scanOrSelect * -1;
                while (true) {
                    nextPos = pos + 1;
                    int current = data[pos] & 0xff;
                    int nextCursor = cursor + 1;
                    if (current != trie[cursor]) {
                        return prefixIndex;
                    }
                    boolean last = nextCursor == trieLimit;
                    // Past the end of this segment, move to the next one; returning to head means
                    // the data ran out, which truncates the match unless this was the scan's last
                    // byte.
                    if (nextPos == limit) {
                        if (segment == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        segment = segment.next;
                        if (segment == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        nextPos = segment.pos;
                        data = segment.data;
                        limit = segment.limit;
                        if (segment == head) {
                            if (!last) {
                                break navigate;
                            }
                            segment = null;
                        }
                    }
                    if (last) {
                        nextStep = trie[nextCursor];
                        break;
                    }
                    pos = nextPos;
                    cursor = nextCursor;
                }
            } else {
                // Select: find the branch whose byte equals the current one.
                nextPos = pos + 1;
                int current = data[pos] & 0xff;
                // A select node of count n holds n byte values followed by n next steps: with
                // count 2, a match at cursor trieIndex+3 takes its step from trieIndex+5.
                int selectLimit = cursor + scanOrSelect;
                while (true) {
                    if (cursor == selectLimit) {
                        return prefixIndex;
                    }
                    if (current == trie[cursor]) {
                        nextStep = trie[cursor + scanOrSelect];
                        if (nextPos == limit) {
                            segment = segment.next;
                            if (segment == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            nextPos = segment.pos;
                            data = segment.data;
                            limit = segment.limit;
                            if (segment == head) {
                                segment = null;
                            }
                        }
                        break;
                    }
                    cursor++;
                }
            }
            // A non-negative step is a final option index; a negative one is the negated offset of
            // the next node in the trie.
            if (nextStep >= 0) {
                return nextStep;
            }
            trieIndex = -nextStep;
            pos = nextPos;
        }
        // Reached only when bytes ran out partway along a path: selectTruncated turns this into
        // -2, otherwise the last recorded prefix index is returned.
        if (selectTruncated) {
            return -2;
        }
        return prefixIndex;
    }

    /**
     * Compares bytes[bytesOffset..bytesLimit) with segment data from segmentPos on, following next
     * across segments. The caller must make sure enough bytes follow, because a null next ends in a
     * throw.
     */
    public static final boolean rangeEquals(Segment segment, int segmentPos, byte[] bytes, int bytesOffset, int bytesLimit) {
        int segmentLimit = segment.limit;
        byte[] segmentData = segment.data;
        for (; bytesOffset < bytesLimit; bytesOffset++) {
            if (segmentPos == segmentLimit) {
                segment = segment.next;
                if (segment == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                segmentData = segment.data;
                segmentPos = segment.pos;
                segmentLimit = segment.limit;
            }
            // Stops at the first differing byte; an empty range, where bytesOffset already equals
            // bytesLimit, compares equal.
            if (segmentData[segmentPos] != bytes[bytesOffset]) {
                return false;
            }
            segmentPos++;
        }
        return true;
    }

    // Reads the line before the newline at the given index, dropping a preceding '\r',
    // then skips the line terminator.
    public static final String readUtf8Line(Buffer buffer, long newline) throws EOFException {
        long terminatorLength = 1L;
        String result;
        // For "ab\r\n" with newline 3, the byte at 2 is '\r', so "ab" is read and two bytes are
        // skipped; with newline 0 an empty string is read and one byte is skipped.
        if (newline > 0L) {
            long beforeNewline = newline - 1L;
            if (buffer.getByte(beforeNewline) == (byte) 13) {
                result = buffer.readUtf8(beforeNewline);
                terminatorLength = 2L;
            } else {
                result = buffer.readUtf8(newline);
            }
        } else {
            result = buffer.readUtf8(newline);
        }
        buffer.skip(terminatorLength);
        return result;
    }
}
