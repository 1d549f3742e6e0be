/*
 * Sends app events to the YandexMetrica SDK and forwards rating and playback events to a
 * RateRepository, which persists the counters. activate sets up the SDK with the API key and turns
 * on activity auto-tracking. Only in the main process does it also report a launch event and
 * record an app start. Every other method maps one event either to a named SDK event or to a
 * repository call.
 */
package app.statistics

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import android.text.TextUtils
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class YandexAnalyticsTracker(
    private val application: Application,
    private val apiKey: String,
    private val statistics: RateRepository
) : AnalyticsSink {

    override fun activate() {
        YandexMetrica.activate(this.application, YandexMetricaConfig.newConfigBuilder(this.apiKey).build())
        YandexMetrica.enableActivityAutoTracking(this.application)

        // The main-process check compares the app's declared process name with the name the system
        // reports for this pid.
        val processName = this.application.applicationInfo.processName
        val manager: ActivityManager = this.application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pid: Int = Process.myPid()
        val info: ActivityManager.RunningAppProcessInfo? = manager.runningAppProcesses?.firstOrNull { it.pid == pid }
        // If this pid is missing from the process list, or the list is null, the process counts as
        // main, so the launch is still recorded.
        val isMainProcess: Boolean = if (info == null) true else TextUtils.equals(processName, info.processName)

        // Analytics is activated in every process, but the launch event and recordAppStart run only
        // in the main process, so each launch is counted once.
        if (isMainProcess) {
            YandexMetrica.reportEvent("Запуск приложения")
            this.statistics.recordAppStart()
        }
    }

    override fun trackNegativeButtonClick() {
        // A negative button click is stored as ignored rather than as a negative rating;
        // trackNegativeRating records the latter.
        this.statistics.onRateIgnored()
    }

    override fun trackPositiveRating() {
        this.statistics.onRatedPositive()
    }

    override fun trackNegativeRating() {
        this.statistics.onRatedNegative()
    }

    override fun reportAdSkipped() {
        YandexMetrica.reportEvent("Пропуск рекламы")
    }

    override fun trackPlaybackStart() {
        this.statistics.recordPlay()
    }

    override fun reportPreRoll() {
        YandexMetrica.reportEvent("Запуск pre-roll")
    }

    override fun reportLiveChannel(channelName: String) {
        // The channel name is sent as an event attribute; reportPvrEvent adds the video id as a
        // second attribute.
        YandexMetrica.reportEvent("Запуск live", mapOf<String, Any>("Канал" to channelName))
    }

    override fun reportPvrEvent(channelName: String, videoId: String) {
        YandexMetrica.reportEvent("Запуск pvr", mapOf<String, Any>("Канал" to channelName, "Передача" to videoId))
    }
}
