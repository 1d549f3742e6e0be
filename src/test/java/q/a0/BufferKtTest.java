/*
 * Calls the BufferKt helpers on okio Buffers. selectPrefix walks an Options trie of "abc", "abd"
 * and "ab", rangeEquals compares bytes that span two segments, and readUtf8Line cuts a line at a
 * given newline index.
 */
package q.a0;

import static org.junit.Assert.*;

import okio.Buffer;
import okio.ByteString;
import okio.Options;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class BufferKtTest {

    private static final Options OPTIONS = Options.of(
            ByteString.encodeUtf8("abc"), ByteString.encodeUtf8("abd"), ByteString.encodeUtf8("ab"));

    /**
     * Each call wraps the data in a fresh Buffer, so earlier reads cannot leave bytes behind;
     * selectTruncated decides what happens when the data ends inside a possible option.
     */
    private static int select(String data, boolean selectTruncated) {
        return BufferKt.selectPrefix(new Buffer().writeUtf8(data), OPTIONS, selectTruncated);
    }

    @Test
    public void selectPrefixWalksTheOptionsTrie() {
        // For "abcx" the trie follows a, b, c to "abc" at index 0; the x after the match is not
        // examined, and "abdz" likewise gives 1.
        assertEquals(0, select("abcx", false));
        assertEquals(1, select("abdz", false));
        assertEquals(2, select("abz", false)); // falls back to the fully matched "ab"
        // No option starts with x, so there is no match at all.
        assertEquals(-1, select("x", false));
        assertEquals(2, select("ab", false));
        assertEquals(-2, select("ab", true)); // "abc" could still follow
        // "a" is a prefix of all three options but none of them, so it gives -1; the empty input
        // with selectTruncated gives -2 because any option could still follow.
        assertEquals(-1, select("a", false));
        assertEquals(-2, select("", true));
    }

    @Test
    public void rangeEqualsFollowsTheSegments() {
        StringBuilder text = new StringBuilder();
        // 8192 'a' bytes fill exactly one okio segment of 8192 bytes, so the "bc" appended after
        // them lands in a second segment.
        for (int i = 0; i < 8192; i++) {
            text.append('a');
        }
        Buffer buffer = new Buffer().writeUtf8(text.append("bc").toString());
        byte[] expected = "aabc".getBytes(StandardCharsets.UTF_8);
        // From offset 8190 the bytes are a, a at the end of the head segment, then b, c from the
        // next one, which matches "aabc". From 8189 they read "aaab", so the next line is false.
        assertTrue(BufferKt.rangeEquals(buffer.head, 8190, expected, 0, 4));
        assertFalse(BufferKt.rangeEquals(buffer.head, 8189, expected, 0, 4));
    }

    @Test
    public void readUtf8LineDropsTheLineTerminator() throws Exception {
        Buffer buffer = new Buffer().writeUtf8("hi\r\nyo\n\nz");
        // The second argument is the index of '\n'. In "hi\r\nyo\n\nz" that index is 3, and the
        // '\r' before it is dropped too, giving "hi". Then "yo" has its '\n' at index 2, and the
        // blank line has it at 0, which leaves only "z".
        assertEquals("hi", BufferKt.readUtf8Line(buffer, 3));
        assertEquals("yo", BufferKt.readUtf8Line(buffer, 2));
        assertEquals("", BufferKt.readUtf8Line(buffer, 0));
        assertEquals("z", buffer.readUtf8());
        // Index 15 of the hex digit table holds the lowercase 'f'.
        assertEquals('f', BufferKt.HEX_DIGIT_BYTES[15]);
    }
}
