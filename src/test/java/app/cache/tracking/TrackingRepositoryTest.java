/*
 * Checks TrackingRepository's pixel sending against the local server. A channel's tracking is
 * fetched and sent, and its placeholders must come out filled in the p parameter. A tracking whose
 * placeholder is left unfilled must fail without reaching the server. A pixel answered with a body
 * must give its connection back to the OkHttp pool.
 */
package app.cache.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.DataLayer;
import ru.vellanix.wifirelite.common.model.entity.Tracking;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackingRepositoryTest {
    private final DataLayer data = new DataLayer();

    public TrackingRepositoryTest() throws Exception {
    }

    @After
    public void stop() throws Exception {
        data.server.shutdown();
    }

    @Test
    public void sendsTheChannelsPixelWithPlaceholdersFilled() {
        TrackingRepository repository = data.app.trackingRepositoryProvider.get();
        // Channel 1 has exactly one tracking, of type gpmh.
        List<Tracking> trackings = repository.getTrackings(1).blockingGet();
        assertEquals(1, trackings.size());
        assertEquals("gpmh", trackings.get(0).type);
        // Read before the send, so the regex accepts vts or vts + 1 in case a second boundary
        // passes during the request.
        long vts = data.app.clockProvider.get().now() / 1000;
        // 1700000000 is passed as the second argument and must reappear after fts: in the pixel;
        // blockingAwait returns false if the send does not complete within 5 seconds.
        assertTrue(repository.saveTracking(trackings.get(0), 1700000000L).blockingAwait(5, TimeUnit.SECONDS));
        String p = data.server.pixels().get(0).getRequestUrl().queryParameter("p");
        // No advertising id under the test: its whole "aid:" segment goes.
        assertTrue(p, p.matches("ev:1:vts:(" + vts + "|" + (vts + 1) + "):fts:1700000000:dt:androidtv:did:[\\w-]+:app:ru\\.vellanix\\.wifirelite"));
    }

    @Test
    public void leftoverPlaceholderFailsTheSend() {
        // The {:UserID} placeholder is never filled, so the send must error with CacheException.
        Tracking tracking = new Tracking(9, "gpmh", "http://127.0.0.1/pixel/x?u=user:{:UserID}");
        data.app.trackingRepositoryProvider.get().saveTracking(tracking, 1).test().awaitDone(5, TimeUnit.SECONDS)
                .assertError(CacheException.class);
        // The failure happens before any request, so the server records no pixel.
        assertEquals(0, data.server.pixels().size());
    }

    @Test
    public void sendFreesItsConnectionWhenTheAnswerHasABody() {
        // Points at the server's image path so the response carries a body.
        Tracking tracking = new Tracking(9, "gpmh", System.getProperty("wifirelite.api.baseUrl") + "img/pixel.png");
        assertTrue(data.app.trackingRepositoryProvider.get().saveTracking(tracking, 1).blockingAwait(5, TimeUnit.SECONDS));
        // OkHttp returns a connection to its pool only once the response body is closed, so one
        // idle connection shows the send released it.
        assertEquals(1, data.app.okHttpClientProvider.get().connectionPool().idleConnectionCount());
    }
}
