/*
 * Map step that pairs a fetched program list with the fixed timestamp given at construction,
 * producing a ProgramsWithTime for the downstream timer.
 */
package app.cache.program;

import java.util.List;

import ru.vellanix.wifirelite.common.model.entity.Program;

public final class  ProgramsWrapper<T, R> implements io.reactivex.functions.Function<T, R> {

    public final long timestamp;

    public ProgramsWrapper(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public R apply(T t) {
        List<Program> programs = (List<Program>) t;
        return (R) new ProgramRepository.ProgramsWithTime(programs, timestamp);
    }
}
