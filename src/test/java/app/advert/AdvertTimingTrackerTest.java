/*
 * Exercises how AdvertTimingTracker decides whether a preroll is due. A UserRepository feeds it
 * one user with chosen AdvertParams. Each test takes a session from getSessions, reports items
 * shown, watch time in milliseconds and errors, and reads isAdDue before the next item. The last
 * test also starts the tracker so it follows the app going to the background and back, with time
 * advanced on the main looper clock.
 */
package app.advert;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.user.UserRepository;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import ru.vellanix.wifirelite.common.model.entity.AdvertParams;
import ru.vellanix.wifirelite.common.model.entity.ContentType;
import ru.vellanix.wifirelite.common.model.entity.UserData;

/** The ad frequency policy: when a preroll is due before the next item. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvertTimingTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ContentContract.AdSession session(AdvertTimingTracker tracker) {
        return tracker.getSessions().blockingFirst();
    }

    /**
     * Arguments in AdvertParams order: ad URL, URL list, first-launch flag, repeat count, ad block
     * length (0), minimum watch and maximum wait in seconds. The content types have only live
     * enabled.
     */
    private AdvertTimingTracker tracker(boolean firstLaunchAd, int repeatAfter, int minWatchS, int maxWaitS) {
        AdvertParams params = new AdvertParams(null, Collections.<String>emptyList(), firstLaunchAd, repeatAfter, 0,
                minWatchS, maxWaitS, new AdvertParams.ContentType(true, false, false, false));
        UserData user = new UserData(params, "user", false);
        // Emits the user once and completes at once, so blockingFirst on the sessions returns
        // without waiting.
        return new AdvertTimingTracker(app, new UserRepository() {
            @Override
            public Flowable<UserData> user() {
                return Flowable.just(user);
            }

            @Override
            public void refresh() {
            }

            @Override
            public Completable awaitUser() {
                return Completable.complete();
            }
        }, "");
    }

    @Test
    public void firstLaunchAdIsDueOnTheFirstItemOnly() {
        ContentContract.AdSession session = session(tracker(true, 100, 10, 3600));
        session.showContent(ContentType.LIVE);
        assertTrue(session.isAdDue());
        // After an error and a second item, the first-launch ad is no longer due.
        session.showError();
        session.showContent(ContentType.LIVE);
        assertFalse(session.isAdDue());
    }

    @Test
    public void adIsDueAfterRepeatAfterTimesItemsWatchedLongEnoughOfAnEnabledType() {
        ContentContract.AdSession session = session(tracker(false, 2, 10, 3600));
        // Traced with repeatAfter 2 and a 10 s minimum. The first live item counts at 11 s, and
        // the PVR item is skipped. The third item at 5 s is not yet counted; at 11 s in total it
        // is. Watch time therefore adds up within one item, and the count reaches 2.
        session.showContent(ContentType.LIVE);
        session.addWatchTime(11_000);
        session.showContent(ContentType.PVR); // PVR is not enabled in contentType: not counted
        session.addWatchTime(60_000);
        session.showContent(ContentType.LIVE);
        session.addWatchTime(5_000); // below the minimum watch time
        assertFalse(session.isAdDue());
        session.addWatchTime(6_000);
        session.showContent(ContentType.LIVE);
        assertTrue(session.isAdDue());
    }

    @Test
    public void adIsDueAfterAnItemWatchedForTheMaximumWaitPeriod() {
        // A PVR item meets the 60 s wait even though PVR is off in contentType and only one item
        // was watched, so the wait period counts any content type.
        ContentContract.AdSession session = session(tracker(false, 100, 10, 60));
        session.showContent(ContentType.PVR);
        session.addWatchTime(60_000);
        session.showContent(ContentType.LIVE);
        assertTrue(session.isAdDue());
    }

    @Test
    public void adIsDueOnReturnAfterMoreThanFiveMinutesAway() {
        AdvertTimingTracker tracker = tracker(false, 100, 10, 3600);
        // start lets the tracker see the activity stop and restart. Being away 4 minutes leaves no
        // ad due; being away 6 minutes makes one due.
        tracker.start();
        ContentContract.AdSession session = session(tracker);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create().start();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        activity.stop();
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.MINUTES);
        activity.restart();
        assertFalse(session.isAdDue());
        activity.stop();
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.MINUTES);
        activity.restart();
        assertTrue(session.isAdDue());
    }
}
