/*
 * Drives the Player tab end to end. Each test starts MainActivity from an Intent through
 * Robolectric and lets the app's own wiring load data from the api server. The tests then assert
 * on views, adapter items, recorded HTTP requests and analytics events. Time moves only when the
 * main looper is idled, and runUntil also sleeps briefly so network threads can answer. The api
 * object is static, shared by all tests. Its clock, injected failures and user data must be
 * restored in close() or in a finally block, or later tests see them.
 */
package ru.vellanix.wifirelite.screens.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.ads.playback.ListItem;
import app.ads.playback.PlayerAdapter;
import app.advert.ContentContract;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import ru.vellanix.wifirelite.R;
import ru.vellanix.wifirelite.common.model.entity.ContentType;
import ru.vellanix.wifirelite.screens.channels.ChannelsFragment;
import ru.vellanix.wifirelite.screens.main.MainActivity;
import ru.vellanix.wifirelite.widget.playercontrols.PlayerControls;
import ru.vellanix.wifirelite.widget.volumecontrol.VolumeControl;

import stubs.api.ApiStandIn;
import stubs.codecs.ShadowCodecs;
import stubs.metrica.ShadowYandexMetrica;

/** The Player tab from the app's start, through its DI, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    /**
     * Shared by every test in the class; per-test changes to it must be undone afterwards.
     */
    private static final ApiStandIn api = new ApiStandIn();
    /**
     * Set by each launch and torn down in close(), so every test must call launch at least once.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Only the programme-boundary test creates this thread, so close() quits it only when it is
     * set.
     */
    private HandlerThread timers;

    /**
     * Started once for the whole class, not once per test.
     */
    @ClassRule
    public static final ExternalResource server = api.forApp();

    /** The stand-in's clock follows Robolectric's, so the live window moves as the player plays. */
    @Before
    public void setUp() {
        ShadowCodecs.setUp();
        long wall = System.currentTimeMillis(), elapsed = SystemClock.elapsedRealtime();
        // Example: after the looper idles 30 000 ms, the server's clock reads 30 s past the wall
        // time taken here.
        api.clock = () -> wall + SystemClock.elapsedRealtime() - elapsed;
    }

    @After
    public void close() {
        // Undoes the clock and any injected failure before the activity is destroyed.
        api.clock = System::currentTimeMillis;
        api.recover();
        controller.pause().stop().destroy();
        // Drops the computation scheduler handler that one test replaces, so it does not leak into
        // the next test.
        RxJavaPlugins.reset();
        if (timers != null) {
            timers.quit();
        }
    }

    @Test
    public void withoutAChannelPlaysTheFirstChannelLiveWithItsProgrammes() {
        // With no deep link the first channel plays.
        PlayerControls controls = playing(launch(null)).playerControls;
        assertEquals("Первый тестовый", controls.titleView.getText().toString());
        List<ListItem> items = items(player());
        assertTrue(items.get(0) instanceof ListItem.DescriptionItem);
        assertTrue(items.get(1) instanceof ListItem.HeaderItem);
        ListItem.ProgramItem live = program(items, true);
        assertTrue(live.isPlaying && live.durationMs == 1_800_000L);
        assertEquals(live.title, controls.subtitleView.getText().toString());
        // Absolute times: the timeline starts at the live programme's clock time.
        assertEquals(live.time, controls.positionView.getText().toString());
    }

    @Test
    public void aChannelIdPlaysThatChannel() {
        launch(Uri.parse("wifirelite://channel/2"));
        // The deep link lands in a restarted activity, so the player fragment only appears after
        // the next intent is delivered.
        PlayerFragment player = playing((PlayerFragment) deliverNextIntent());
        assertEquals("Новости 24", player.playerControls.titleView.getText().toString());
        assertEquals(program(items(player), true).title, player.playerControls.subtitleView.getText().toString());
        // Opened again without a channel, the Player tab plays the channel played last.
        controller.pause().stop().destroy();
        // The first controller is destroyed before relaunching, so the last channel must be
        // remembered outside the activity.
        assertEquals("Новости 24", playing(launch(null)).playerControls.titleView.getText().toString());
    }

    @Test
    public void aPastProgrammeOnAnArchiveChannelPlaysItsRecordingAndSeeks() {
        PlayerFragment live = playing(launch(null));
        // Tapping a past programme starts a new intent that carries the recording.
        ListItem.ProgramItem past = tapPastProgramme(live);
        PlayerControls controls = playing((PlayerFragment) deliverNextIntent()).playerControls;
        // The newest playlist request belongs to the recording, so its query names pvr and the
        // programme's id.
        HttpUrl playlist = lastRequest("/api/v1/playlist");
        assertEquals("pvr", playlist.queryParameter("contentType"));
        assertEquals(String.valueOf(past.getId()), playlist.queryParameter("contentId"));
        assertTrue(controls.seekBar.isEnabled());

        // Each registered seek listener is called directly, as a finished drag would do, with 10
        // minutes as the target.
        for (PlayerControls.SeekListener listener : controls.seekListeners) {
            listener.onSeek(controls, 600_000L);
        }
        runUntil(() -> controls.getPosition() >= 600_000L);
    }

    @Test
    public void playPauseAndTheControlsHidingFiveSecondsAfterPlayingStarts() {
        PlayerControls controls = playing(launch(null)).playerControls;
        // Playback started, and 5 s later the controls are hidden.
        idle(5_000);
        assertEquals(View.GONE, controls.seekBar.getVisibility());
        controls.tapListener.invoke();
        assertEquals(View.VISIBLE, controls.seekBar.getVisibility());

        controls.playPauseButton.performClick();
        // Waits for the button to leave its activated (playing) state.
        runUntil(() -> !controls.playPauseButton.isActivated());
        // While paused, 6 s, longer than the delay, passes and the controls stay shown.
        idle(6_000);
        assertEquals(View.VISIBLE, controls.seekBar.getVisibility());
    }

    @Test
    public void fullscreenByButtonOrTurningTheDeviceAndBackLeavesItFirst() {
        Context context = RuntimeEnvironment.getApplication();
        // Auto-rotation is switched on and an accelerometer is added before launch, so the player
        // can listen to it from the start.
        Settings.System.putInt(context.getContentResolver(), "accelerometer_rotation", 1);
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        PlayerFragment player = playing(launch(null));

        player.playerControls.fullscreenButton.performClick();
        assertFullscreen(player, true);
        // Back leaves fullscreen first; the fragment stays added instead of being popped.
        controller.get().onBackPressed();
        assertFullscreen(player, false);
        assertTrue(player.isAdded());

        // Gravity along x reads as landscape and enters fullscreen, while gravity along y reads as
        // portrait and leaves it.
        tilt(sensors, accelerometer, 9.8f, 0f);
        assertFullscreen(player, true);
        tilt(sensors, accelerometer, 0f, 9.8f);
        assertFullscreen(player, false);
    }

    @Test
    public void aServerErrorShowsTheErrorViewAndRetryReloads() {
        // The playlist call answers 500, so the screen error shows and the content layout is made
        // INVISIBLE.
        api.fail("/api/v1/playlist", 500, "boom", 0);
        PlayerFragment player = launch(null);
        runUntil(() -> player.error.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, player.coordinatorLayout.getVisibility());

        // The failure is cleared before retry, so the reload succeeds and the error view goes back
        // to GONE.
        api.recover();
        player.error.button.performClick();
        playing(player);
        assertEquals(View.GONE, player.error.getVisibility());
    }

    @Test
    public void aPlaybackErrorShowsThePlayersErrorAndRetryPlaysAgain() {
        // The stream's playlist is not a playlist: the player fails at once, without retrying.
        api.fail("/hls/live/1/master.m3u8", 200, "not a playlist", 0);
        // A stream failure uses the player's own error view while the screen error stays GONE.
        PlayerFragment player = launch(null);
        runUntil(() -> player.playerError.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, player.playerError.getVisibility());
        assertEquals(View.GONE, player.error.getVisibility());

        api.recover();
        player.playerError.button.performClick();
        playing(player);
        assertEquals(View.GONE, player.playerError.getVisibility());
    }

    @Test
    public void theHeartbeatSendsTheChannelPixelAtOnceAndEveryThirtySeconds() {
        // Pixels from earlier tests stay recorded on the shared server, so counting starts from
        // the current size.
        int before = api.pixels().size();
        playing(launch(null));
        runUntil(() -> api.pixels().size() == before + 1);
        HttpUrl pixel = api.pixels().get(before).getRequestUrl();
        assertEquals("/pixel/gpmh", pixel.encodedPath());
        // The sent query must contain no "{:" sequence left in it.
        assertFalse(pixel.query().contains("{:"));
        long first = SystemClock.uptimeMillis();
        // Steps of 100 ms give up to 100 s of clock. The interval is only as exact as one step,
        // hence the bounds of 29 900 to 31 000 ms.
        runUntil(() -> api.pixels().size() == before + 2, 100);
        long interval = SystemClock.uptimeMillis() - first;
        assertTrue(interval + " ms", interval >= 29_900 && interval <= 31_000);
    }

    @Test
    public void theChannelsButtonOpensTheChannelsTab() {
        playing(launch(null)).playerControls.channelsButton.performClick();
        assertTrue(deliverNextIntent() instanceof ChannelsFragment);
    }

    @Test
    public void atTheEndOfTheLiveProgrammeTheListAndTheSubtitleMoveToTheNextOne() {
        // The server's clock stands a minute before a boundary of channel 2's 15-minute programmes (within the
        // register signature's window), and the schedule's timers run on Robolectric's clock.
        long elapsed = SystemClock.elapsedRealtime(), wall = System.currentTimeMillis();
        // Rounds to the nearest 15-minute boundary. Example: wall 1_799_700_000 gives
        // (1_799_760_000 / 900 000) = 1999.73, which rounds to 2000, so the boundary is
        // 1_800_000_000. The server then starts at 1_799_940_000.
        long boundary = Math.round((wall + 60_000) / 900_000.0) * 900_000L;
        api.clock = () -> boundary - 60_000 + SystemClock.elapsedRealtime() - elapsed;
        timers = new HandlerThread("timers");
        timers.start();
        // Set before launch so that the schedule's timers are created on the timers looper.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.from(timers.getLooper()));
        launch(Uri.parse("wifirelite://channel/2"));
        PlayerFragment player = playing((PlayerFragment) deliverNextIntent());
        ListItem.ProgramItem live = program(items(player), true);
        // Idles to 1 s before the live programme's end, computed from its elapsed-realtime start
        // plus its duration minus the current elapsed time.
        idle(live.programStartTimeElapsedRealtimeMs + live.durationMs - SystemClock.elapsedRealtime() - 1_000);
        assertEquals(live.getId(), program(items(player), true).getId());

        // 2 s later the boundary has passed; the wait requires both the list and the subtitle to
        // have moved on.
        idle(2_000);
        runUntil(() -> program(items(player), true).getId() != live.getId()
                && program(items(player), true).title.contentEquals(player.playerControls.subtitleView.getText()));
        ListItem.ProgramItem next = program(items(player), true);
        // The next programme's id is the previous id plus one.
        assertEquals(live.getId() + 1, next.getId());
        assertTrue(next.isPlaying);
        assertEquals(next.title, player.playerControls.subtitleView.getText().toString());
    }

    @Test
    public void theVolumeIconOpensTheBarWhoseDragSetsThePlayersVolumeAndKeepsTheControls() {
        PlayerFragment player = playing(launch(null));
        VolumeControl volume = player.playerControls.volumeControl;
        volume.icon.performClick();
        assertTrue(volume.isExpanded());
        // Lets the expanded bar settle before it is touched.
        idle(100);

        SeekBar bar = volume.seekBar;
        long t = SystemClock.uptimeMillis();
        // The touch goes down at 20% of the width and moves to 50%, so the progress lands in the
        // middle, checked loosely as 0.3 to 0.7.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.2f, 1f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.5f, 1f, 0));
        float set = bar.getProgress() / (float) bar.getMax();
        assertTrue(String.valueOf(set), set > 0.3f && set < 0.7f);
        // The player's volume is read through reflection and must equal the bar's fraction,
        // progress / max, within 0.001.
        assertEquals(set, ((SimpleExoPlayer) field(presenter(player).player, "player")).getVolume(), 0.001f);
        idle(6_000);
        assertTrue(volume.isExpanded()); // the auto-hide would have closed it
        assertEquals(View.VISIBLE, player.playerControls.seekBar.getVisibility());
        // Ends the drag so no touch is left open.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() * 0.5f, 1f, 0));
    }

    @Test
    public void watchedLiveTimeReachesTheAdPolicyWhenPlaybackPauses() {
        // A live item counts once watched over 5 s, and one counted item makes the preroll due.
        api.userData("advertParams", advertParams(1, 5, true));
        try {
            PlayerControls controls = playing(launch(null)).playerControls;
            idle(6_000);
            controls.playPauseButton.performClick();
            runUntil(() -> !controls.playPauseButton.isActivated());
            // The next item asks the policy.
            ContentContract.AdSession policy = presenter(player()).adSession;
            policy.showContent(ContentType.LIVE);
            assertTrue(policy.isAdDue());
        } finally {
            // Restores the shared server's values even if an assertion failed.
            api.userData("advertParams", advertParams(1000, 60, false));
        }
    }

    @Test
    public void analyticsGetsTheLiveStartThenThePvrStart() {
        // The recorded events accumulate across tests, so only those after this index are read.
        int before = ShadowYandexMetrica.events.size();
        ListItem.ProgramItem past = tapPastProgramme(playing(launch(null)));
        playing((PlayerFragment) deliverNextIntent());
        List<Map.Entry<String, Map<String, Object>>> starts = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> event : ShadowYandexMetrica.events.subList(before, ShadowYandexMetrica.events.size())) {
            // Only the two start events are kept, in order, so other events in between do not
            // affect the comparison.
            if (event.getKey().equals("Запуск live") || event.getKey().equals("Запуск pvr")) {
                starts.add(event);
            }
        }
        assertEquals(Arrays.asList(
                new AbstractMap.SimpleImmutableEntry<>("Запуск live", Map.<String, Object>of("Канал", "Первый тестовый")),
                new AbstractMap.SimpleImmutableEntry<>("Запуск pvr",
                        Map.<String, Object>of("Канал", "Первый тестовый", "Передача", String.valueOf(past.getId())))),
                starts);
    }

    private PlayerFragment launch(Uri deepLink) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The action and data are set only for a deep link; with null, the activity starts without
        // data.
        if (deepLink != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(deepLink);
        }
        // setup() takes the activity through create, start and resume; the short idle runs the
        // work those steps posted.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle(10);
        return player();
    }

    /** The router restarts MainActivity (singleTop): hand the started intent to onNewIntent. */
    private Fragment deliverNextIntent() {
        // Takes the activity the router started and hands it to the running controller as a new
        // intent.
        controller.newIntent(shadowOf(controller.get()).getNextStartedActivity());
        idle(10);
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder);
    }

    private PlayerFragment player() {
        // Casts whatever sits in the placeholder, so it throws if another fragment is shown.
        return (PlayerFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder);
    }

    private static PlayerFragment playing(PlayerFragment player) {
        // runUntil gives up silently after its step limit, so the assertion afterwards is what
        // fails a test that never starts playing.
        runUntil(() -> player.playerControls.playPauseButton.isActivated());
        assertTrue(player.playerControls.playPauseButton.isActivated());
        return player;
    }

    private static List<ListItem> items(PlayerFragment player) {
        return ((PlayerAdapter) player.contentView.getAdapter()).items;
    }

    /** Taps the first playable past programme in the list. */
    private static ListItem.ProgramItem tapPastProgramme(PlayerFragment player) {
        List<ListItem> items = items(player);
        ListItem.ProgramItem past = program(items, false);
        RecyclerView list = player.contentView;
        // The row is scrolled into view first; findViewHolderForAdapterPosition finds a holder
        // only for a laid-out row, which the idle provides.
        list.scrollToPosition(items.indexOf(past));
        idle(100);
        list.findViewHolderForAdapterPosition(items.indexOf(past)).itemView.performClick();
        return past;
    }

    private static PlayerPresenter presenter(PlayerFragment player) {
        return (PlayerPresenter) field(player, "presenter");
    }

    /**
     * Reads a private field declared on the object's own class (not a superclass); a missing field
     * fails the test as an AssertionError.
     */
    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds the advert settings JSON, with only the repeat count, minimum watch time and live
     * flag varying.
     */
    private static JsonElement advertParams(int repeatAfterTimes, int minimumWatchTimeS, boolean live) {
        return JsonParser.parseString("{\"advertUrl\": null, \"advertUrls\": [], \"firstLaunchAd\": false, \"repeatAfterTimes\": "
                + repeatAfterTimes + ", \"adBlockLenghtInSeconds\": 0, \"minimumWatchTimeInSeconds\": " + minimumWatchTimeS
                + ", \"maximumWaitPeriodInSeconds\": 86400, \"contentType\": {\"live\": " + live
                + ", \"pvr\": false, \"vod\": false, \"trailer\": false}}");
    }

    /**
     * Returns the first playable item whose isLive matches; if none matches it fails and lists the
     * items.
     */
    private static ListItem.ProgramItem program(List<ListItem> items, boolean live) {
        for (ListItem item : items) {
            if (item instanceof ListItem.ProgramItem && ((ListItem.ProgramItem) item).isPlayable
                    && ((ListItem.ProgramItem) item).isLive == live) {
                return (ListItem.ProgramItem) item;
            }
        }
        throw new AssertionError("no " + (live ? "live" : "archive") + " programme in " + items);
    }

    private static HttpUrl lastRequest(String path) {
        List<okhttp3.mockwebserver.RecordedRequest> requests = api.requests(path);
        // Takes the most recent request to the path; with none recorded, get(-1) throws.
        return requests.get(requests.size() - 1).getRequestUrl();
    }

    private void assertFullscreen(PlayerFragment player, boolean fullscreen) {
        // Fullscreen hides both the programme list and the activity's bottom navigation.
        assertEquals(fullscreen ? View.GONE : View.VISIBLE, player.contentView.getVisibility());
        assertEquals(fullscreen ? View.GONE : View.VISIBLE,
                controller.get().findViewById(R.id.bottom_navigation).getVisibility());
    }

    private static void tilt(ShadowSensorManager sensors, Sensor sensor, float x, float y) {
        // Sends one accelerometer reading of (x, y, 0) to every registered listener.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {x, y, 0f}).build());
        idle(10);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void runUntil(BooleanSupplier done) {
        runUntil(done, 10);
    }

    /** Lets the looper run in steps (and the network threads answer) until done, for at most 1000 steps. */
    private static void runUntil(BooleanSupplier done, long stepMs) {
        // With the default 10 ms step this covers at most 10 s of looper time. The 5 ms real sleep
        // lets other threads deliver responses between steps.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle(stepMs);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
