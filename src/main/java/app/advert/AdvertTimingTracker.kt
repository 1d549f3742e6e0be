/*
 * Decides when an advert is due by combining app lifecycle timing with per-content watch
 * statistics. start() must run first so the lifecycle callbacks get registered; they raise
 * pendingShow when the app comes back after more than five minutes with no started activity. Each
 * user emission becomes an AdvertSession built from that user's advert parameters, and because
 * AdvertSession is an inner class, every session reads and writes the same tracker fields.
 * showContent begins a content item and may raise pendingShow from the counters, addWatchTime
 * feeds those counters, and isAdDue reports the flag.
 */
package app.advert

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import app.user.UserRepository
import io.reactivex.Flowable
import ru.vellanix.wifirelite.common.model.entity.AdvertParams
import ru.vellanix.wifirelite.common.model.entity.ContentType
import java.util.concurrent.TimeUnit

class AdvertTimingTracker(
    private val application: Application,
    private val userDataSource: UserRepository,
    @Suppress("unused") advertImpressionUrl: String
) : ContentContract {

    private var pendingShow = false
    private var firstSession = true
    private var contentType: ContentType? = null
    private var shownCount = 0

    /**
     * Limits shownCount to at most one increment per content item, however many addWatchTime calls
     * follow.
     */
    private var counted = false
    private var elapsedMillis = 0L

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {

        private var stoppedAt: Long = 0
        private var activityCount: Int = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
            // An activityCount of 0 means no activity is started, and a stoppedAt of 0 means the
            // app has not gone to the background since the last start, so a cold start never
            // raises the flag. For example, stopped at 1_000_000 ms and started at 1_400_000 ms
            // gives 400_000, which is more than 300_000.
            if (activityCount == 0 && stoppedAt != 0L && (SystemClock.elapsedRealtime() - stoppedAt) > MILLIS_IN_FIVE_MINUTES) {
                pendingShow = true
            }
            activityCount++
            stoppedAt = 0
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            activityCount--
            if (activityCount == 0) {
                stoppedAt = SystemClock.elapsedRealtime()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

    }

    override fun start() {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    override fun getSessions(): Flowable<ContentContract.AdSession> = userDataSource.user().map { data ->
        AdvertSession(data.advertParams)
    }

    inner class AdvertSession(private val params: AdvertParams) : ContentContract.AdSession {

        override fun showContent(type: ContentType) {
            contentType = type
            // These checks use the counters left by the previous content item, before they are
            // reset below. For example, a repeatAfterTimes of 3 with a shownCount of 3 makes an
            // advert due and restarts the count.
            if ((firstSession && params.firstLaunchAd) || shownCount >= params.repeatAfterTimes || elapsedMillis >= TimeUnit.SECONDS.toMillis(params.maximumWaitPeriodInSeconds.toLong())) {
                pendingShow = true
                shownCount = 0
            }
            firstSession = false
            elapsedMillis = 0
            counted = false
        }

        override fun showError() {
            pendingShow = false
            shownCount = 0
            elapsedMillis = 0
            counted = false
        }

        override fun isAdDue(): Boolean = pendingShow

        override fun addWatchTime(millis: Long) {
            elapsedMillis += millis
            val minimumWatchTime = TimeUnit.SECONDS.toMillis(params.minimumWatchTimeInSeconds.toLong())
            val shouldCount =
                when (contentType) {
                    ContentType.PVR -> params.contentType.pvr
                    ContentType.LIVE -> params.contentType.live
                    else -> false
                }
            // The comparison is strict: with a 30 s minimum, 30_000 ms does not count but 30_001
            // ms does.
            if (shouldCount && elapsedMillis > minimumWatchTime && !counted) {
                shownCount++
                counted = true
            }
        }
    }

    companion object {

        private val MILLIS_IN_FIVE_MINUTES = TimeUnit.MINUTES.toMillis(5)

    }

}
