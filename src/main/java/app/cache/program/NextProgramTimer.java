package app.cache.program;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import ru.vellanix.wifirelite.common.model.entity.Program;

public final class NextProgramTimer<T, R> implements io.reactivex.functions.Function {

    public final ProgramRepository repository;
    public final AtomicLong nextRefreshTime;

    public NextProgramTimer(ProgramRepository repository, AtomicLong nextRefreshTime) {
        this.repository = repository; this.nextRefreshTime = nextRefreshTime;
    }

    /**
     * Waits until the program airing at the request time ends, or until the earliest
     * program that has not ended yet starts, then emits the same programs again.
     */
    @Override
    public Object apply(Object n) {
        ProgramRepository.ProgramsWithTime pwt = (ProgramRepository.ProgramsWithTime) n;
        long requestTimeMs = pwt.timeMs;
        long requestTimeS = TimeUnit.MILLISECONDS.toSeconds(requestTimeMs);

        Program currentProgram = null;

        Program nextProgram = null;
        // The first program containing the request time wins; start is inclusive, end exclusive.
        for (Program program : pwt.programs) {
            if (program.startTimeS <= requestTimeS && requestTimeS < program.endTimeS) {
                currentProgram = program;
                break;
            }
        }

        long nextProgramStartTime = -1;
        if (currentProgram != null) {
            nextProgramStartTime = TimeUnit.SECONDS.toMillis(currentProgram.endTimeS);
        } else {
            // No program is airing: look among the programs that have not ended yet
            List<Program> candidates = new ArrayList<>();
            for (Program program : pwt.programs) {
                // Uses >, so a program ending exactly at the request time counts as already
                // ended.
                if (program.endTimeS > requestTimeS) {
                    candidates.add(program);
                }
            }

            nextProgram = null;
            for(Iterator<Program> i = candidates.iterator(); i.hasNext(); ) {
                Program candidate = i.next();
                if (nextProgram == null) {
                    nextProgram = candidate;
                } else {
                    if (nextProgram.startTimeS > candidate.startTimeS) {
                        nextProgram = candidate;
                    }
                }
            }

            if (nextProgram != null) {
                nextProgramStartTime = TimeUnit.SECONDS.toMillis(nextProgram.startTimeS);
            }
        }

        // Delay counts from now, not from the request time: a start already passed gives 0, and no
        // program found gives Long.MAX_VALUE.
        long now = repository.clock.now();
        long delayMs = nextProgramStartTime != -1 ?
                Math.max(0, nextProgramStartTime - now) :
                Long.MAX_VALUE;
        // Caps the wait at 18,010,000 ms (5 h 10 s); the cap also keeps now + delayMs from overflowing
        // when delayMs was Long.MAX_VALUE.
        delayMs = Math.min(delayMs, 18010000L);

        // Later fetches for this channel without archive mode start from this time.
        nextRefreshTime.set(now + delayMs);

        return io.reactivex.Completable.timer(delayMs, TimeUnit.MILLISECONDS)
                .andThen(io.reactivex.Flowable.just(pwt));
    }
}
