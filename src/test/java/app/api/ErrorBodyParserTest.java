/*
 * Checks how API error responses become exceptions. A not-found for an unknown channel and a
 * forced 500 are each taken from the repository's error stream and matched by exact class and
 * message.
 */
package app.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.DataLayer;
import app.cache.channel.ChannelRepository;
import app.network.error.ApiException;
import app.network.error.ServerApiException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorBodyParserTest {
    private final DataLayer data = new DataLayer();
    private final ChannelRepository channels = data.app.channelRepositoryProvider.get();

    /**
     * Declared because the DataLayer field initializer throws IOException, and Java requires every
     * constructor to declare it.
     */
    public ErrorBodyParserTest() throws Exception {
    }

    @After
    public void stop() throws Exception {
        data.server.shutdown();
    }

    @Test
    public void notFoundIsServerApiExceptionWithTheServersMessage() {
        // Channel 99 is unknown to the server, which answers not found; the message comes from the
        // response body.
        Throwable error = channels.getChannel(99).test().awaitDone(10, TimeUnit.SECONDS).errors().get(0);
        assertEquals(ServerApiException.class, error.getClass());
        assertEquals("channel not found", error.getMessage());
    }

    @Test
    public void otherStatusIsApiException() {
        // The 500 with its body text is served for one request. It yields the base ApiException
        // rather than ServerApiException.
        data.server.fail("/api/v1/categories", 500, "сервер недоступен", 1);
        Throwable error = channels.getCategories().test().awaitDone(10, TimeUnit.SECONDS).errors().get(0);
        assertEquals(ApiException.class, error.getClass());
        assertEquals("сервер недоступен", error.getMessage());
    }
}
