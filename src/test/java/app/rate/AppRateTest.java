/*
 * Runs the app's rate-prompt flow end to end under Robolectric, with ApiStandIn serving the user
 * data (including the showAppRating flag) and its clock kept in step with the device clock. Each
 * test begins as a fresh app start: RxJava's computation scheduler is swapped for a TestScheduler
 * so timers move only in advance(), the repositories come from the Dagger root component, and the
 * user is registered first. Helpers simulate earlier starts and plays, move every clock together,
 * open a screen and find the dialog by its tag. The tests then check each gate (days since first
 * start, start and play counts, session time, player, server flag) and what each button stores and
 * opens.
 */
package app.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import app.di.DaggerAppComponent;
import app.di.RootComponent;
import app.statistics.AnalyticsSink;
import app.statistics.RateRepository;
import app.webpage.WebpageParameters;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import ru.vellanix.wifirelite.push.SilentPushReceiver;
import ru.vellanix.wifirelite.screens.main.MainActivity;
import ru.vellanix.wifirelite.screens.webpage.WebpageActivity;
import stubs.api.ApiStandIn;
import stubs.metrica.ShadowYandexMetrica;

/** The rate prompt's gates and outcomes, the usage counters, analytics and the silent push, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AppRateTest {
    /**
     * This preferences key holds the stored prompt outcome as a JSON object with type, time and
     * appVersionCode fields, as written in aDeclineInAnotherVersionDoesNotWait.
     */
    private static final String STATE = "WifireStatistics.rate_state";
    private static ApiStandIn api;
    /**
     * It is static because the server clock lambda is installed once in startApi and must read the
     * shift that each test resets and advance() grows.
     */
    private static final AtomicLong serverShift = new AtomicLong();
    private final TestScheduler timers = new TestScheduler();
    private Application app;
    private DaggerAppComponent root;
    private AnalyticsSink analytics;
    private RateRepository statistics;
    private SharedPreferences prefs;

    @BeforeClass
    public static void startApi() throws Exception {
        api = new ApiStandIn();
        // showAppRating starts true, and the one test that sets it false restores it, since the
        // server is shared by every test in the class.
        api.userData("showAppRating", new JsonPrimitive(true));
        api.clock = () -> System.currentTimeMillis() + serverShift.get();
        System.setProperty("wifirelite.api.baseUrl", api.start());
    }

    @AfterClass
    public static void stopApi() throws Exception {
        System.clearProperty("wifirelite.api.baseUrl");
        api.shutdown();
    }

    @Before
    public void appStarted() {
        // Resetting the shift per test means each new start sees the server clock equal to the
        // device clock.
        serverShift.set(0);
        // Every computation scheduler the app asks for is this TestScheduler, so its delays and
        // intervals fire only when advance() moves it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timers);
        app = RuntimeEnvironment.getApplication();
        root = (DaggerAppComponent) RootComponent.of(app);
        analytics = root.trackerProvider.get();
        statistics = root.rateRepositoryProvider.get();
        prefs = root.preferencesProvider.get();
        root.userRepositoryProvider.get().user().blockingFirst(); // registered: the server's time is known
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /** The app started `starts` times in all (this start included) and the user played `plays` items. */
    private void used(int starts, int plays) {
        // The loop counts from 1 because appStarted is already one start, so used(3, 10) adds two
        // activations.
        for (int i = 1; i < starts; i++) {
            analytics.activate();
        }
        for (int i = 0; i < plays; i++) {
            analytics.trackPlaybackStart();
        }
    }

    /** Moves the device clock, the server's clock and the app's timers together. */
    private void advance(Duration duration) {
        timers.triggerActions(); // waits due now start from the present time
        ShadowSystemClock.advanceBy(duration);
        serverShift.addAndGet(duration.toMillis()); // the server's clock moves too
        // The TestScheduler moves only when told, and advancing it by the same milliseconds keeps
        // Rx timers in step with the device clock.
        timers.advanceTimeBy(duration.toMillis(), TimeUnit.MILLISECONDS);
        root.userRepositoryProvider.get().user().blockingFirst(); // reloaded once an hour old: let it arrive
        // Work posted to the main thread, such as showing the dialog, runs before the caller
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<WebpageActivity> page() {
        Intent intent = new Intent(app, WebpageActivity.class)
                .putExtra("parameters", new WebpageParameters("О приложении", "https://webtv.example/offers/about.html"));
        // setup() creates, starts and resumes the page, the state in which the prompt may appear.
        return Robolectric.buildActivity(WebpageActivity.class, intent).setup();
    }

    private static AppRateDialog dialog(FragmentActivity activity) {
        // Idling first commits any pending fragment transaction, and the lookup gives null while
        // no dialog is shown.
        shadowOf(Looper.getMainLooper()).idle();
        return (AppRateDialog) activity.getSupportFragmentManager().findFragmentByTag("app_rate_dialog");
    }

    /** The dialog, once the user's data (fetched on another thread) has let it through. */
    private static AppRateDialog awaitDialog(FragmentActivity activity) throws InterruptedException {
        // This tries up to 500 times, 10 ms apart (about 5 s), and returns null if the dialog
        // never shows.
        for (int i = 0; i < 500 && dialog(activity) == null; i++) {
            Thread.sleep(10);
        }
        return dialog(activity);
    }

    /** A resumed screen with every gate but the session time holding; the dialog is up after 3 minutes. */
    private AppRateDialog dialogAfterThreeMinutes(FragmentActivity activity) throws InterruptedException {
        advance(Duration.ofMinutes(3).minusMillis(1));
        assertNull(dialog(activity));
        advance(Duration.ofMillis(201)); // the session reaches 3 minutes, then 200 ms without the player
        return awaitDialog(activity);
    }

    private static void click(AppRateDialog dialog, int button) {
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        // Idling lets the click's effects, such as the stored state and a started activity, land
        // before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String storedState() {
        // This returns an empty string when nothing is stored, so every contains check then fails
        // and prints the state as its message.
        return prefs.getString(STATE, "");
    }

    @Test
    public void dialogAppearsOnceEveryGateHoldsAndFiveStarsRateTheApp() throws Exception {
        // Three starts, ten plays and six days since the first start meet the count and age gates,
        // leaving only session time and the player.
        used(3, 10);
        advance(Duration.ofDays(6));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().getAppComponent().router().showInfo(); // the player stops on the Info tab
        // The router starts an activity intent, and handing it back through newIntent applies the
        // tab change to this same activity.
        main.newIntent(shadowOf(app).getNextStartedActivity());
        assertNull(dialog(main.get()));
        advance(Duration.ofMinutes(3).plusMillis(200));
        AppRateDialog dialog = awaitDialog(main.get());
        assertNotNull(dialog);
        // The rating bar starts at five stars.
        assertEquals(5, (int) dialog.ratingBar.getRating());

        // With five stars the positive button records POSITIVE and opens the app's store page.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(storedState(), storedState().contains("\"type\":\"POSITIVE\""));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", store.getDataString());

        advance(Duration.ofDays(365)); // rated: never again
        assertNull(dialog(main.get()));
    }

    @Test
    public void fewerStarsDeclineOpenTheWishesMailAndWaitSixtyDays() throws Exception {
        used(3, 10);
        advance(Duration.ofDays(6));
        ActivityController<WebpageActivity> page = page();
        AppRateDialog dialog = dialogAfterThreeMinutes(page.get());
        // This drives the rating listener as a user change to 3 stars, so the positive button then
        // counts as a decline and opens a mail intent.
        dialog.ratingBar.getOnRatingBarChangeListener().onRatingChanged(dialog.ratingBar, 3f, true);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(storedState(), storedState().contains("\"type\":\"NEGATIVE\""));
        assertEquals(Intent.ACTION_SEND, shadowOf(app).getNextStartedActivity().getAction());

        // The wait after a decline is sixty days: one millisecond short shows nothing, while 201
        // ms more brings the dialog back.
        advance(Duration.ofDays(60).minusMillis(1));
        assertNull(dialog(page.get()));
        advance(Duration.ofMillis(201));
        assertNotNull(awaitDialog(page.get()));
    }

    @Test
    public void aDeclineInAnotherVersionDoesNotWait() throws Exception {
        used(3, 10);
        advance(Duration.ofDays(6));
        // The outcome is NEGATIVE and stamped with the app clock's present time, but under
        // appVersionCode 20060001. The dialog still comes after the usual three minutes, so this
        // decline starts no sixty-day wait.
        prefs.edit().putString(STATE, "{\"type\":\"NEGATIVE\",\"time\":" + root.clockProvider.get().now()
                + ",\"appVersionCode\":20060001}").commit();
        assertNotNull(dialogAfterThreeMinutes(page().get()));
    }

    @Test
    public void notNowIsIgnoredAndAsksAgainAfterSevenDays() throws Exception {
        used(3, 10);
        advance(Duration.ofDays(6));
        ActivityController<WebpageActivity> page = page();
        // The negative button records IGNORE and closes the dialog.
        click(dialogAfterThreeMinutes(page.get()), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(storedState(), storedState().contains("\"type\":\"IGNORE\""));
        assertNull(dialog(page.get()));

        // The IGNORE wait is seven days, checked the same way on either side of its end.
        advance(Duration.ofDays(7).minusMillis(1));
        assertNull(dialog(page.get()));
        advance(Duration.ofMillis(201));
        assertNotNull(awaitDialog(page.get()));
    }

    @Test
    public void firstStartMustBeFiveDaysAgo() throws Exception {
        used(3, 10);
        ActivityController<WebpageActivity> page = page();
        long firstStart = statistics.observeStatistics().blockingFirst().firstStartTimeMs;
        long wait = firstStart + TimeUnit.DAYS.toMillis(5) - root.clockProvider.get().now(); // by the app's clock
        // the app's clock follows the server's Date header, whose resolution is one second
        advance(Duration.ofMillis(wait - 2000));
        assertNull(dialog(page.get()));
        advance(Duration.ofSeconds(3));
        assertNotNull(awaitDialog(page.get()));
    }

    @Test
    public void startsAndPlaysAreWaitedFor() throws Exception {
        // This is one start and one play short of the three and ten needed.
        used(2, 9);
        advance(Duration.ofDays(6));
        ActivityController<WebpageActivity> page = page();
        // Ten minutes covers the session gate, so only the counts hold the dialog back.
        advance(Duration.ofMinutes(10));
        assertNull(dialog(page.get()));
        analytics.activate(); // the third start
        advance(Duration.ofSeconds(1));
        assertNull(dialog(page.get()));
        analytics.trackPlaybackStart(); // the tenth play
        advance(Duration.ofSeconds(1));
        // The dialog shows within a second of the last missing play.
        assertNotNull(awaitDialog(page.get()));
    }

    @Test
    public void noDialogWhileThePlayerPlays() throws Exception {
        used(3, 10);
        advance(Duration.ofDays(6));
        // setRateShown(true) keeps the prompt back through ten minutes of session time.
        statistics.setRateShown(true);
        ActivityController<WebpageActivity> page = page();
        advance(Duration.ofMinutes(10));
        assertNull(dialog(page.get()));
        statistics.setRateShown(false);
        // After setRateShown(false) the dialog needs exactly 200 ms: it is absent at 199 ms and
        // present at 200 ms.
        advance(Duration.ofMillis(199));
        assertNull(dialog(page.get()));
        advance(Duration.ofMillis(1));
        assertNotNull(awaitDialog(page.get()));
    }

    @Test
    public void noDialogWhileTheServerSaysNo() throws Exception {
        // With showAppRating false on the server, the dialog stays away even though every other
        // gate is met.
        api.userData("showAppRating", new JsonPrimitive(false));
        try {
            used(3, 10);
            advance(Duration.ofDays(6));
            ActivityController<WebpageActivity> page = page();
            advance(Duration.ofMinutes(10));
            assertNull(dialog(page.get()));
            api.userData("showAppRating", new JsonPrimitive(true));
            // refresh reloads the user data, so the dialog comes without moving any clock.
            root.userRepositoryProvider.get().refresh();
            assertNotNull(awaitDialog(page.get()));
        } finally {
            // The flag is restored even when an assertion fails, because the server is static and
            // shared.
            api.userData("showAppRating", new JsonPrimitive(true));
        }
    }

    @Test
    public void startsPlaysAndSessionAreCountedAndEventsReachAppMetrica() throws Exception {
        // appStarted itself counts as the first start and stores the first-start time.
        assertEquals(1, prefs.getLong("WifireStatistics.app_start_count", 0));
        assertTrue(prefs.getLong("WifireStatistics.app_first_start_time", -1) > 0);
        // The app-start event is the first one recorded by the shadowed AppMetrica.
        assertEquals("Запуск приложения", ShadowYandexMetrica.eventNames().get(0));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Opening channel 1 counts one play by the user.
        main.get().getAppComponent().router().showChannel(1L);
        main.newIntent(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prefs.getLong("WifireStatistics.play_by_user_count", 0));
        // The live-start event may come later, so it is polled for up to 500 rounds of 10 ms,
        // idling the looper each time.
        for (int i = 0; i < 500 && !ShadowYandexMetrica.eventNames().contains("Запуск live"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // That event's Канал attribute carries the channel's name from the server.
        assertEquals("Первый тестовый", ShadowYandexMetrica.events.get(ShadowYandexMetrica.eventNames().indexOf("Запуск live")).getValue().get("Канал"));

        advance(Duration.ofMinutes(4));
        // After four minutes the session time matches to within one second.
        assertEquals(Duration.ofMinutes(4).toMillis(), statistics.getSessionTimeMs(), 1000);
        main.pause().stop();
        advance(Duration.ofSeconds(1));
        assertEquals(0, statistics.getSessionTimeMs()); // the session ends 1 s after the last screen stops
    }

    @Test
    public void silentPushReachesItsReceiver() {
        // The receiver is matched by action and package, and the broadcast only has to go through
        // without an exception.
        Intent push = new Intent(app.getPackageName() + ".action.ymp.SILENT_PUSH_RECEIVE").setPackage(app.getPackageName());
        assertTrue(shadowOf(app).getReceiversForIntent(push).stream().anyMatch(r -> r instanceof SilentPushReceiver));
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
