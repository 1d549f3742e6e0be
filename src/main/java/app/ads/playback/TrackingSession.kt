package app.ads.playback

import app.cache.rx.subscribe.DisposableHolder
import app.cache.rx.subscribe.DisposableUtils
import app.cache.tracking.TrackingRepository2
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import ru.vellanix.wifirelite.common.model.entity.Tracking

/**
 * Sends each tracking when timeProvider reaches its scheduledAt; one batch of pending sends is
 * held at a time.
 */
internal class TrackingSession(private val repository: TrackingRepository2) {
    private val creationTrace: Throwable = Throwable()
    private val disposables = DisposableHolder()
    var timeProvider: (() -> Long)? = null
    private var isActive = false
    var trackings: List<Tracking> = emptyList()

    /**
     * Clears isActive first, so sendTrackings sees an inactive session and disposes pending sends.
     */
    fun pause() {
        if (isActive) {
            isActive = false
            sendTrackings()
        }
    }

    private fun sendTrackings() {
        if (timeProvider == null || trackings.isEmpty() || !isActive) {
            disposables.dispose()
        } else {
            val trackingsCopy = trackings
            Observable
                .fromIterable(trackingsCopy)
                .flatMapCompletable(this::sendTrackingDelayed)
                .subscribe({ }, { })
                .let {
                    DisposableUtils.replaceDisposable(it, disposables)
                }

        }
    }

    private fun sendTrackingDelayed(tracking: Tracking): Completable {
        // Overdue trackings fire at once. With scheduledAt 1000, a time of 1500 gives 0 ms and a
        // time of 400 gives 600 ms.
        val delayMs = Math.max(0L, tracking.scheduledAt - timeProvider!!.invoke())
        return Completable.timer(delayMs, TimeUnit.MILLISECONDS)
            .andThen(sendTrackingOnce(tracking))
    }

    /**
     * Only the first response counts. Errors are swallowed so one failure does not end the others
     * in flatMapCompletable.
     */
    private fun sendTrackingOnce(tracking: Tracking): Completable {
        return repository.syncSendTracking(tracking)
            .firstElement()
            .ignoreElement()
            .onErrorComplete()
    }
}
