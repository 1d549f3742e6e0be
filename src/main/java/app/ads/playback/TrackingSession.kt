package app.ads.playback

import app.cache.rx.subscribe.DisposableHolder
import app.cache.rx.subscribe.DisposableUtils
import app.cache.tracking.TrackingRepository
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import ru.vellanix.wifirelite.common.model.entity.Tracking

/**
 * Sends each tracking while active, stamped with timeProvider; one batch of pending sends is
 * held at a time.
 */
internal class TrackingSession(@JvmField val repository: TrackingRepository) {
    @JvmField val noServerTimeError: Throwable = Throwable()
    private val disposables = DisposableHolder()
    @JvmField
    var timeProvider: (() -> Long)? = null
    private var isActive = false
    var trackings: List<Tracking> = emptyList()

    /**
     * Sets isActive first, so sendTrackings sees an active session and starts the sends.
     */
    fun resume() {
        if (!isActive) {
            isActive = true
            sendTrackings()
        }
    }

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

    /**
     * Sends the tracking at once and then every 30 s until disposed; the wait grows to 10 min after
     * a second error within 5 min.
     */
    private fun sendTrackingDelayed(tracking: Tracking): Completable {
        return TrackFunction(this).invoke(tracking) as Completable
    }
}
