/*
 * Checks that the app clock adopts the server's time and that every API request carries the
 * expected User-Agent header. The test moves the server's clock seven minutes ahead and makes one
 * category load. It then compares the app clock with the system clock and inspects each request
 * the server recorded.
 */
package app.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.DataLayer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ElapsedClockTest {
    private final DataLayer data = new DataLayer();

    public ElapsedClockTest() throws Exception {
    }

    @After
    public void stop() throws Exception {
        data.server.shutdown();
    }

    @Test
    public void followsTheServersDateAndSendsTheUserAgent() {
        long ahead = 7 * 60_000L;
        // 420000 ms ahead of the device clock.
        data.server.clock = () -> System.currentTimeMillis() + ahead;
        // Any API call suffices; the clock learns the server's time from this exchange.
        DataLayer.first(data.app.channelRepositoryProvider.get().getCategories());
        long offset = data.app.clockProvider.get().now() - System.currentTimeMillis();
        // The offset must be within 2 seconds of 420000 ms, which allows for the request's round
        // trip; the message shows the actual offset on failure.
        assertTrue(String.valueOf(offset), Math.abs(offset - ahead) < 2_000L);
        // Checks each request that requests(null) returns, so a single request sent without the
        // header fails the test.
        for (RecordedRequest request : data.server.requests(null)) {
            assertEquals("TvViewer/2.0.72 (Linux; Android TV)", request.getHeader("User-Agent"));
        }
    }
}
