package app.cache.program;

import java.util.List;

import m.a.h_2;

import ru.vellanix.wifirelite.common.model.entity.Program;

/**
 * Loads programs by channel, several channels, current program, or program id.
 */
public interface ProgramSource {
    h_2<List<Program>> loadChannelPrograms(long channelId);
    h_2<List<Program>> loadProgramsForChannels(long... channelIds);
    h_2<Program> loadCurrentProgram(long channelId);
    h_2<Program> loadProgram(long programId);
}
