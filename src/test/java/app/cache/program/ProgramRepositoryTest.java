/*
 * Checks ProgramSource against the local server and app objects that DataLayer builds. The checks
 * cover three things: refetching a channel's schedule once its current program ends, looking up
 * the live program and a program by id, and loading the current programs of several channels in
 * one request. The first check swaps the computation scheduler for a TestScheduler so that virtual
 * time can be advanced. stop() undoes that swap and shuts the server down after each test. All
 * tests share nowS, the app clock's time in seconds taken when the instance was built.
 */
package app.cache.program;

import static app.DataLayer.first;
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
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subscribers.TestSubscriber;
import ru.vellanix.wifirelite.common.model.entity.Program;
import stubs.api.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgramRepositoryTest {
    private final DataLayer data = new DataLayer();
    private final ProgramSource programs = data.app.programSourceProvider.get();
    /**
     * Seconds, taken once per test instance; every start/end comparison below uses this fixed
     * instant, not a fresh clock reading.
     */
    private final long nowS = data.app.clockProvider.get().now() / 1000;

    public ProgramRepositoryTest() throws Exception {
    }

    @After
    public void stop() throws Exception {
        // The first test replaces the global computation scheduler handler; without this reset,
        // later tests in the same JVM would keep running timed work on a TestScheduler nobody
        // advances.
        RxJavaPlugins.reset();
        data.server.shutdown();
    }

    @Test
    public void scheduleIsFetchedAgainWhenTheProgramEnds() {
        TestScheduler time = new TestScheduler();
        // Must be installed before subscribing, so that timed work the source schedules on the
        // computation scheduler moves only when advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        TestSubscriber<List<Program>> schedule = programs.loadChannelPrograms(2).test();
        schedule.awaitCount(1);
        // The first request asks for channel 2 with interval 3, taken from the exact query string.
        assertEquals("interval=3&channelIds=2", data.server.requests("/api/v1/programs").get(0).getRequestUrl().query());
        long end = current(schedule.values().get(0)).endTimeS;
        // Moves virtual time one second past the current program's end; with nowS = 1000 and end =
        // 1600, that is 601 seconds, which must trigger the second fetch awaited next.
        time.advanceTimeBy(end - nowS + 1, TimeUnit.SECONDS);
        schedule.awaitCount(2);
        String second = data.server.requests("/api/v1/programs").get(1).getRequestUrl().queryParameter("startTime");
        // The refetch starts at the old program's end, allowing one second for rounding between
        // the clock and the server's times.
        assertTrue(Math.abs(Long.parseLong(second) - end) <= 1);
    }

    @Test
    public void currentProgramAndProgramById() {
        Program live = first(programs.liveProgram(3));
        // The live program is the one whose half-open range [start, end) contains nowS.
        assertTrue(live.startTimeS <= nowS && nowS < live.endTimeS);
        data.app.channelRepositoryProvider.get().selectChannel(3).blockingAwait();
        // After channel 3 is selected, looking up the live program's own id yields an equal
        // program.
        assertEquals(live, first(programs.loadProgram(live.id)));
        // An id built from ApiStandIn.PROGRAM_IDS and nowS that the server answers as a channel 2
        // program.
        long other = 2 * ApiStandIn.PROGRAM_IDS + nowS / 900;
        assertEquals(2, first(programs.loadProgram(other)).channelId);
        // Exactly one request hit the per-id endpoint for that program.
        assertEquals(1, data.count("/api/v1/programs/" + other));
    }

    @Test
    public void currentProgramsOfManyChannels() {
        List<Program> current = first(programs.loadProgramsForChannels(1, 4));
        // One current program for each of the two channels, fetched in a single request with
        // comma-joined ids and interval 1.
        assertEquals(2, current.size());
        assertEquals("interval=1&channelIds=1,4", data.server.requests("/api/v1/programs").get(0).getRequestUrl().query());
    }

    /**
     * Returns the first program whose [start, end) range holds nowS. If none does, it throws an
     * AssertionError carrying the whole list, so the test fails with the schedule shown.
     */
    private Program current(List<Program> list) {
        for (Program program : list) {
            if (program.startTimeS <= nowS && nowS < program.endTimeS) {
                return program;
            }
        }
        throw new AssertionError(list);
    }
}
