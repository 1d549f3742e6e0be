/*
 * Drives a real ExoVideoPlayer under Robolectric against an HLS archive served by ApiStandIn,
 * recording each listener callback in order in a shared list. setUp starts the server, builds the
 * player and wires the render, finish, play, pause and error listeners, and tearDown releases the
 * player and then shuts the server down. Tests wait with runUntil, which advances the main looper
 * and gives background loading real time, then check the recorded sequence and the player's state.
 */
package app.player.exo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.player.listener.PrepareListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.api.ApiStandIn;

/** ExoVideoPlayer on ExoPlayer 2.14.2 against the stand-in's HLS archive stream. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExoVideoPlayerTest {
    private final ApiStandIn server = new ApiStandIn();
    /**
     * Each callback appends a label here, and comparing the whole list catches any unexpected
     * callback, such as an error entry.
     */
    private final List<String> events = new ArrayList<>();
    private ExoVideoPlayer player;
    private String pvrUrl;

    @Before
    public void setUp() throws Exception {
        // Channel 1 keeps a 30 min archive; programme 1 is a past slot.
        pvrUrl = server.start() + "hls/pvr/" + (ApiStandIn.PROGRAM_IDS + 1) + "/master.m3u8";
        player = new ExoVideoPlayer(RuntimeEnvironment.getApplication(), new OkHttpClient(), "test");
        player.addRenderListener(() -> events.add("render"));
        player.addFinishListener(() -> events.add("finished"));
        player.addPrepareListener(new PrepareListener() {
            @Override
            public void onPlay() {
                events.add("started");
            }

            @Override
            public void onPause() {
                events.add("paused");
            }
        });
        player.setErrorListener(e -> events.add("error " + e));
    }

    @After
    public void tearDown() throws Exception {
        player.release(false);
        server.shutdown();
    }

    @Test
    public void sourceWaitsForStartAndEndedPlaybackRestartsFromZero() {
        // setSource only prepares the stream: the first render arrives while isPlaying stays false
        // until start.
        player.setSource(pvrUrl);
        runUntil(() -> events.contains("render"));
        // The 30-minute archive gives a duration of 1_800_000 ms.
        assertEquals(1_800_000, player.getDuration());
        assertFalse(player.isPlaying());

        player.start();
        runUntil(() -> events.contains("started"));
        // Seeking past the end plays the stream out, which fires the finish listener and leaves
        // the player stopped.
        player.seekTo(Integer.MAX_VALUE);
        runUntil(() -> events.contains("finished"));
        assertFalse(player.isPlaying());

        // Starting an ended player plays again from the beginning: a second started entry appears,
        // and the position is under a minute rather than near 30 minutes.
        player.start();
        runUntil(() -> events.size() == 4);
        assertEquals(List.of("render", "started", "finished", "started"), events);
        assertTrue(player.getCurrentPosition() < 60_000);
    }

    @Test
    public void contentWithAdTagsPlaysThroughTheAdsLoader() {
        // The second argument is an ad tag URL on the same server, and playback still reaches
        // started with no error or extra callback recorded.
        player.setSource(pvrUrl, server.server.url("/vast.xml").toString());
        runUntil(() -> events.contains("render"));
        player.start();
        runUntil(() -> events.contains("started"));
        assertEquals(List.of("render", "started"), events);
        assertTrue(player.isPlaying());
    }

    private static void runUntil(BooleanSupplier done) {
        // This makes at most 1000 rounds of 10 ms looper time plus a 5 ms real sleep. If the
        // condition never holds, it returns quietly and the next assertion reports the failure.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
