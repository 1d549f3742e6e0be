/*
 * Checks UserRepository registration and re-registration against the server held by DataLayer,
 * which each test gets fresh together with the app component, request counts and a helper taking
 * an observable's first value. One test follows the cached user across an hour. The other follows
 * a forbidden reply through re-registration and a single retry.
 */
package app.user;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import app.DataLayer;
import app.network.error.ClientApiException;
import ru.vellanix.wifirelite.common.model.entity.UserData;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserRepositoryImplTest {
    private final DataLayer data = new DataLayer();
    private static final String REGISTER = "/api/v1/register";

    public UserRepositoryImplTest() throws Exception {
    }

    @After
    public void stop() throws Exception {
        data.server.shutdown();
    }

    @Test
    public void registersSignedAndKeepsTheUserAnHour() {
        UserRepository users = data.app.userRepositoryProvider.get();
        UserData user = DataLayer.first(users.user());
        assertEquals(data.app.tokenSourceProvider.get().token().blockingGet(), user.userId);
        assertEquals(data.server.clientId(), data.server.requests(REGISTER).get(0).getRequestUrl().queryParameter("client"));
        // A second read within the hour is served without registering again.
        DataLayer.first(users.user());
        assertEquals(1, data.count(REGISTER));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(61));
        // Both the device clock and the server clock move 61 minutes, past the hour the user is
        // kept.
        data.server.clock = () -> System.currentTimeMillis() + Duration.ofMinutes(61).toMillis();
        DataLayer.first(users.user());
        assertEquals(2, data.count(REGISTER));
    }

    @Test
    public void forbiddenCallReRegistersAndRetriesOnce() {
        app.cache.tracking.TrackingRepository trackings = data.app.trackingRepositoryProvider.get();
        trackings.getTrackings(1).blockingGet();
        data.server.dropSessions();
        assertEquals(1, trackings.getTrackings(1).blockingGet().size());
        // After the sessions are dropped, the call is refused once, re-registers and succeeds on
        // retry, giving 2 registrations and 3 tracking requests so far.
        assertEquals(2, data.count(REGISTER));

        data.server.fail("/api/v1/trackings", 403, "доступ запрещён", 2);
        trackings.getTrackings(1).test().awaitDone(10, TimeUnit.SECONDS)
                .assertError(e -> e instanceof ClientApiException && "доступ запрещён".equals(e.getMessage()));
        // The server fails twice, so the retry after re-registering fails as well and the error
        // carries the server's message. That adds 1 registration and 2 tracking requests, for 3
        // and 5 in all.
        assertEquals(3, data.count(REGISTER));
        assertEquals(5, data.count("/api/v1/trackings"));
    }
}
