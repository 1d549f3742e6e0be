/*
 * Contract for program streams: schedules for one or several channels, the program live on a
 * channel, and a single program by id.
 */
package app.cache.program;

import java.util.List;

import io.reactivex.Flowable;

import ru.vellanix.wifirelite.common.model.entity.Program;

public interface ProgramSource {
    Flowable<List<Program>> loadChannelPrograms(long channelId);
    Flowable<List<Program>> loadProgramsForChannels(long... channelIds);
    Flowable<Program> liveProgram(long channelId);
    Flowable<Program> loadProgram(long programId);
}
