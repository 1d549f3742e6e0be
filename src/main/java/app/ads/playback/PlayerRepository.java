package app.ads.playback;

import java.util.List;

import app.advert.ContentContract;
import app.result.Result;
import io.reactivex.Flowable;
import ru.vellanix.wifirelite.common.model.entity.Channel;
import ru.vellanix.wifirelite.common.model.entity.Playlist;
import ru.vellanix.wifirelite.common.model.entity.Program;
import ru.vellanix.wifirelite.common.model.entity.Tracking;

/**
 * Player data as Result-wrapped streams, plus the start, pause, resume, stop and release lifecycle
 * calls.
 */
public interface PlayerRepository {
    /**
     * The boxed Long may be null; TimeToSkipMapper then schedules nothing.
     */
    Long findProgramIndex(List<Program> list);

    Flowable<Result<Channel>> getChannel();

    long getCurrentTime();

    Flowable<Result<PlayedProgram>> getPlayedProgram();

    Flowable<Result<Playlist>> getPlaylist();

    long getProgramEndTime(Program program);

    long getProgramStartTime(Program program);

    Flowable<Result<List<Program>>> getPrograms();

    Flowable<Result<List<Tracking>>> getTrackingList();

    Flowable<Result<ContentContract.AdSession>> getTrackingState();

    void pause();

    void release();

    void resume();

    void start();

    void stop();
}
