/*
 * Contract the player reads its data from: channel, played program, playlist, program list,
 * tracking list and ad session each arrive as a Flowable of Result, while times are plain longs.
 */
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
 * Player data as Result-wrapped streams, plus the calls that reload a stream after an error.
 */
public interface PlayerRepository {
    /**
     * TimeToSkipMapper treats a null result as no boundary and emits nothing, and subtracts
     * getCurrentTime from a non-null one to get the wait in milliseconds.
     */
    Long findNextBoundaryTime(List<Program> list);

    Flowable<Result<Channel>> getChannel();

    long getCurrentTime();

    Flowable<Result<PlayedProgram>> getPlayedProgram();

    Flowable<Result<Playlist>> getPlaylist();

    long getProgramDuration(Program program);

    long getElapsedTime(Program program);

    Flowable<Result<List<Program>>> getPrograms();

    Flowable<Result<List<Tracking>>> getTrackingList();

    Flowable<Result<ContentContract.AdSession>> getAdSession();

    void retryPlaylist();

    void retryPlayedProgram();

    void retryPrograms();

    void retryAdSession();

    void retryChannel();
}
