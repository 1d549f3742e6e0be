/*
 * Declares saving one tracking with its start time, and loading the trackings for a channel.
 */
package app.cache.tracking;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

import ru.vellanix.wifirelite.common.model.entity.Tracking;

public interface TrackingRepository {
    Completable saveTracking(Tracking tracking, long startTime);
    Single<List<Tracking>> getTrackings(long channelId);
}
