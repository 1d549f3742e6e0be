/*
 * Tests two pieces behind the player screen against a fixed clock. ItemFormatter turns a channel,
 * its programmes and the current playback into list items, and the first test reads each programme
 * item's playable and playing flags. TrackingSession sends heartbeats through a repository whose
 * first two saves fail. The second test records the time of each send from SystemClock while the
 * main looper is idled.
 */
package ru.vellanix.wifirelite.screens.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import app.ads.playback.ItemFormatter;
import app.ads.playback.ListItem;
import app.ads.playback.PlayedProgram;
import app.ads.playback.TrackingSession;
import app.cache.tracking.TrackingRepository;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.vellanix.wifirelite.common.model.entity.Channel;
import ru.vellanix.wifirelite.common.model.entity.ChannelImages;
import ru.vellanix.wifirelite.common.model.entity.Program;
import ru.vellanix.wifirelite.common.model.entity.Puids;
import ru.vellanix.wifirelite.common.model.entity.Tracking;

/** The rules under the player screen: the live programme, the archive window, the heartbeat back-off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerRulesTest {
    /**
     * Fixed "now" in epoch seconds; the formatter and the session get it as milliseconds, NOW_S *
     * 1000.
     */
    private static final long NOW_S = 1_000_000L;

    @Test
    public void theLiveProgrammeIsTheOneAiringAndOnlyPastOnesInsideTheArchiveWindowPlay() {
        ItemFormatter formatter = new ItemFormatter(RuntimeEnvironment.getApplication(), () -> NOW_S * 1000);
        // Times are in seconds. With a one-hour window, programme 2, starting exactly 3600 s back,
        // still plays, while programme 1, starting 7200 s back, does not.
        List<Program> programs = Arrays.asList(
                program(1, NOW_S - 7200, NOW_S - 3900),   // started before the 1 h window
                program(2, NOW_S - 3600, NOW_S - 600),    // inside the window
                program(3, NOW_S - 600, NOW_S + 1200),    // airing now
                program(4, NOW_S + 1200, NOW_S + 3000));  // not yet aired

        // channel(1) has the archive on, and the playback is live on programme 3. The list opens
        // with the channel's description, then a header, then the programmes in order.
        List<ListItem> items = formatter.items(channel(1), programs, new PlayedProgram(true, programs.get(2)), false);
        assertEquals("Описание", ((ListItem.DescriptionItem) items.get(0)).text);
        assertTrue(items.get(1) instanceof ListItem.HeaderItem);
        assertEquals(Arrays.asList(false, true, true, false), playable(items));
        ListItem.ProgramItem live = programs(items).get(2);
        // Programme 3 runs from NOW_S - 600 to NOW_S + 1200: 1800 s, so 1_800_000 ms.
        assertTrue(live.isLive && live.isPlaying && live.durationMs == 1_800_000L);

        // Without archive only the live programme plays; a PVR playback marks its own programme.
        items = formatter.items(channel(0), programs, new PlayedProgram(false, programs.get(1)), false);
        // With pvr 0 only the airing programme is playable, even though programme 2 is the one
        // being played.
        assertEquals(Arrays.asList(false, false, true, false), playable(items));
        assertTrue(programs(items).get(1).isPlaying);
        assertFalse(programs(items).get(2).isPlaying);
    }

    @Test
    public void theHeartbeatRetriesAtOnceThenWaitsTenMinutesAfterASecondErrorAndThirtySecondsAfterASend() {
        List<Long> sends = new ArrayList<>();
        TrackingSession session = new TrackingSession(new TrackingRepository() {
            @Override
            public Completable saveTracking(Tracking tracking, long startTime) {
                sends.add(SystemClock.elapsedRealtime());
                // The first two saves fail and every later one succeeds, which sets the retry
                // pattern asserted below.
                return sends.size() <= 2 ? Completable.error(new RuntimeException()) : Completable.complete();
            }

            @Override
            public Single<List<Tracking>> getTrackings(long channelId) {
                return Single.just(Collections.emptyList());
            }
        });
        // The clock and the tracking list are set before resume, so the first send happens inside
        // resume().
        session.timeProvider = () -> NOW_S * 1000;
        session.setTrackings(Collections.singletonList(new Tracking(1, "gpmh", "http://pixel")));
        long start = SystemClock.elapsedRealtime();
        session.resume();
        idle(680_000);
        session.pause();
        // Trace: send 1 fails at start, and send 2 retries at once and also fails. Send 3 comes
        // 600 000 ms later and succeeds, then one follows every 30 000 ms, at 630 000 and 660 000.
        // The next, at 690 000, falls past the 680 000 ms idled.
        assertEquals(Arrays.asList(start, start, start + 600_000, start + 630_000, start + 660_000), sends);
    }

    /**
     * Lists isPlayable for each programme item in list order, skipping the description and header
     * items.
     */
    private static List<Boolean> playable(List<ListItem> items) {
        List<Boolean> playable = new ArrayList<>();
        for (ListItem.ProgramItem program : programs(items)) {
            playable.add(program.isPlayable);
        }
        return playable;
    }

    /**
     * Keeps only the ProgramItem entries, so index 2 is the third programme whatever items come
     * before it.
     */
    private static List<ListItem.ProgramItem> programs(List<ListItem> items) {
        List<ListItem.ProgramItem> programs = new ArrayList<>();
        for (ListItem item : items) {
            if (item instanceof ListItem.ProgramItem) {
                programs.add((ListItem.ProgramItem) item);
            }
        }
        return programs;
    }

    /**
     * Builds channel 1, passing pvr as the tenth argument; the test uses 1 for a channel with
     * archive and 0 for one without.
     */
    private static Channel channel(int pvr) {
        return new Channel(1, 1, "Канал", null, ChannelImages.EMPTY, "Описание", 1, Collections.emptyList(), 1, pvr,
                Puids.EMPTY);
    }

    /**
     * Builds a programme on channel 1 with start and end in epoch seconds and the title "Передача
     * " plus its id.
     */
    private static Program program(long id, long startS, long endS) {
        return new Program(id, "Передача " + id, 1, null, startS, endS, "", -1, Puids.EMPTY);
    }

    /**
     * Advances the main looper's clock by ms, which also moves SystemClock for the heartbeat
     * timers.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
