/*
 * Maps the server time in seconds to the repository call that saves this tracking with that time.
 * TrackFunction applies it through flatMapCompletable, so the repository must return a Completable
 * source.
 */
package app.ads.playback;

import io.reactivex.functions.Function;

import ru.vellanix.wifirelite.common.model.entity.Tracking;

public final class TrackingMapper<T, R>
implements Function {
    public final TrackingSession service;
    public final Tracking tracking;


    @Override
    public Object apply(Object value) {
        Long serverTime = (Long) value;
        return this.service.repository.saveTracking(this.tracking, serverTime);
    }

    public TrackingMapper(TrackingSession trackingSession, Tracking tracking) {
        this.service = trackingSession;
        this.tracking = tracking;
    }
}
