/*
 * Turns a program list into a Flowable that waits until the next start or end among the programs,
 * capped at 30 minutes, then emits the same list again. Downstream can use that re-emission to
 * react when the schedule changes.
 */
package app.cache.program;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.vellanix.wifirelite.common.model.entity.Program;

public final class ProgramsExpiryTimer<T, R> implements io.reactivex.functions.Function<T, R> {

    public final ProgramRepository repository;

    public ProgramsExpiryTimer(ProgramRepository repository) {
        this.repository = repository;
    }

    @Override
    public R apply(T timedProgramsT) {
        List<Program> programs = (List<Program>) timedProgramsT;
        long requestTimeMs = repository.clock.now();
        long requestTimeS = TimeUnit.MILLISECONDS.toSeconds(requestTimeMs);

        // Earliest upcoming start or end of a program
        long closestProgramEventS = Long.MAX_VALUE;
        for (Program program : programs) {
            // A future program contributes its start and a program already started but not ended
            // contributes its end; programs that have ended are skipped.
            if (program.startTimeS > requestTimeS) {
                if (closestProgramEventS > program.startTimeS) {
                    closestProgramEventS = program.startTimeS;
                }
            } else if (program.endTimeS > requestTimeS) {
                if (closestProgramEventS > program.endTimeS) {
                    closestProgramEventS = program.endTimeS;
                }
            }
        }

        // Example: request at 1,000 s with programs 900–1,200 s and 1,500–1,800 s; the first gives
        // its end 1,200 and the second its start 1,500, so 1,200 s becomes 1,200,000 ms.
        long nextProgramEventTime = closestProgramEventS != Long.MAX_VALUE ?
                TimeUnit.SECONDS.toMillis(closestProgramEventS) :
                -1;

        long now = repository.clock.now();
        // An event already past gives zero delay. With no upcoming event, including an empty list,
        // the delay starts at Long.MAX_VALUE and the cap cuts it to 30 minutes.
        long delayMs = nextProgramEventTime != -1 ?
                Math.max(0, nextProgramEventTime - now) :
                Long.MAX_VALUE;
        delayMs = Math.min(delayMs, 1800000L); // wait at most 30 min

        return (R) io.reactivex.Completable.timer(delayMs, TimeUnit.MILLISECONDS)
                .andThen(io.reactivex.Flowable.just(timedProgramsT));
    }
}
