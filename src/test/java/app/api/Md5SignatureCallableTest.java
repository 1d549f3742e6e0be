/*
 * Checks that the signature from Md5SignatureCallable depends on time only through ten-minute
 * windows, using a clock the test sets.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

public class Md5SignatureCallableTest {
    private final AtomicLong now = new AtomicLong();
    private final ApiClient client = new ApiClient("http://127.0.0.1/", new OkHttpClient(), new Moshi.Builder().build(),
            e -> e, "androidtv", "salt", now::get);

    private String sign(long timeMs) throws Exception {
        now.set(timeMs);
        return (String) new Md5SignatureCallable<>(client, "user", "register").call();
    }

    @Test
    public void signsTheTenMinuteWindow() throws Exception {
        // 1699999800000 ms is exactly 2833333 windows of 600000 ms. 1700000399999 is that window's
        // last millisecond and gives the same 32-character signature. 1700000400000 starts window
        // 2833334 and changes it.
        String first = sign(1699999800000L);
        assertEquals(32, first.length());
        assertEquals(first, sign(1700000399999L));
        assertNotEquals(first, sign(1700000400000L));
    }
}
