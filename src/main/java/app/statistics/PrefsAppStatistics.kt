/*
 * Keeps app usage statistics (launch count, first launch time, user play count and rating-prompt
 * state) in SharedPreferences and exposes them as RxJava Flowables with LATEST backpressure. Each
 * writer reads the current value and writes the new one under one shared lock, and the observe
 * methods hand out the observables built in init. A separate in-memory session clock is driven by
 * activity lifecycle callbacks. The first started activity stamps the start time, and a message
 * posted one second after the last stop clears it. Whether the rating prompt was shown lives only
 * in a relay and is not persisted.
 */
package app.statistics

import android.app.Application
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.cache.rx.ActivityTracker
import app.clock.Clock
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.Predicate
import okio.Buffer
import ru.vellanix.wifirelite.analytics.RateState
import java.io.IOException

/**
 * Constructing an instance registers an activity lifecycle tracker on the given application, so
 * the session clock starts with the next activity start.
 */
class PrefsAppStatistics(
    private val preferences: SharedPreferences,
    private val clock: Clock,
    moshi: Moshi,
    application: Application
) : RateRepository {

    // Message 0 is posted one second after the last activity stops and ends the current session.
    private val handler: Handler = Handler(
        Looper.getMainLooper(),
        MessageHandlerAdapter {
            when (it.what) {
                0 -> {
                    // Resetting to -1 marks that no session is running, so getSessionTimeMs
                    // returns 0 until the next activity start.
                    firstActivityStartTime = -1L
                    true
                }
                else -> false
            }
        }
    )

    private val rateStateAdapter: JsonAdapter<RateState> = moshi.adapter(RateState::class.java)
    private val startCountObservable: Observable<Long>
    private val firstStartTimeObservable: Observable<Long>
    private val playCountObservable: Observable<Long>
    private val rateStateObservable: Observable<RateState>
    /**
     * Starts as false for every instance and changes only through setRateShown; new subscribers
     * get the latest value at once.
     */
    private val rateShownSubject: BehaviorRelay<Boolean>

    /**
     * Guards read-modify-write of preferences, so two concurrent recordPlay calls cannot both read
     * 5 and both write 6.
     */
    private val lock: Any = Any()

    init {
        startCountObservable = preferences.observePreference(Key.APP_START_COUNT, StatKeyReader.startCountReader)
        // The -1 sentinel is dropped, so this stream stays silent until recordAppStart has stored
        // a real time.
        firstStartTimeObservable = preferences.observePreference(Key.APP_FIRST_START_TIME, StatKeyReader.firstStartTimeReader)
            .filter(ValidTimeFilter)
        playCountObservable = preferences.observePreference(Key.PLAY_BY_USER_COUNT, StatKeyReader.playCountReader)
        // Unlike the counters, the rate state is decoded from stored JSON by readRateState.
        rateStateObservable = preferences.observePreference(Key.RATE_STATE) { this@PrefsAppStatistics.readRateState(it) }
        rateShownSubject = BehaviorRelay.createDefault(false)
        val activityTracker: ActivityTracker = ActivityTracker()
        // The pending end message is removed before the check, so an activity started within a
        // second of the last stop keeps the running session. For example, a last stop at 10 s and
        // a new start at 10.5 s keep the original start time, while a start at 12 s finds -1 and
        // begins a new session.
        activityTracker.firstStartListener  = {
            handler.removeMessages(0)
            if (firstActivityStartTime == -1L) {
                firstActivityStartTime = SystemClock.elapsedRealtime()
            }
        }
        // A repeated stop replaces the pending message rather than adding a second one, and a gap
        // under 1000 ms between activities does not end the session.
        activityTracker.lastStopListener = {
            handler.removeMessages(0)
            handler.sendEmptyMessageDelayed(0, 1000L)
        }
        application.registerActivityLifecycleCallbacks(activityTracker)
    }

    /**
     * Elapsed-realtime milliseconds of the session start, or -1 when none; written from
     * main-looper callbacks and read without the lock.
     */
    private var firstActivityStartTime: Long = -1L

    private fun readRateState(preferences: SharedPreferences): RateState {
        val value: String? = preferences.getString(Key.RATE_STATE, null)
        // A missing key, JSON that fails to parse, or JSON that decodes to null all yield
        // RateState.DEFAULT.
        return if (value != null) try {
            val eventJson: RateState? = this.rateStateAdapter.fromJson(value)
            if (eventJson != null) eventJson else RateState.DEFAULT
        } catch (e: Throwable) {
            RateState.DEFAULT
        } else RateState.DEFAULT
    }

    override fun recordAppStart() {
        synchronized(this.lock) {
            val editor: SharedPreferences.Editor = this.preferences.edit()
            // The count defaults to 0, so the first launch stores 1.
            editor.putLong(Key.APP_START_COUNT, this.preferences.getLong(Key.APP_START_COUNT, 0) + 1)
            // The first start time is written only while it is absent (-1), so later launches keep
            // the original clock.now() value.
            if (this.preferences.getLong(Key.APP_FIRST_START_TIME, -1) == -1L) {
                editor.putLong(Key.APP_FIRST_START_TIME, this.clock.now())
            }
            // apply updates the in-memory preferences at once and writes to disk later, so the
            // next locked read sees the new count.
            editor.apply()
        }
    }

    override fun onRateIgnored() {
        saveRateState(RateState.Type.IGNORE)
    }

    override fun onRatedPositive() {
        saveRateState(RateState.Type.POSITIVE)
    }

    override fun onRatedNegative() {
        saveRateState(RateState.Type.NEGATIVE)
    }

    override fun observeRateState(): Flowable<RateState> {
        return this.rateStateObservable.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun observePlayCount(): Flowable<Long> {
        return this.playCountObservable.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun observeStatistics(): Flowable<AppStartStatistic> {
        // combineLatest emits only after both sources have emitted, so nothing comes out before
        // the first recordAppStart. After that, each change yields
        // AppStartStatistic(firstStartTime, startCount).
        return Observable.combineLatest(this.firstStartTimeObservable, this.startCountObservable, BiFunctionAdapter(StartTimeCombiner))
            .toFlowable(BackpressureStrategy.LATEST)
    }

    private fun saveRateState(type: RateState.Type) {
        // UNDEFINDED clears the stored state, so readRateState falls back to DEFAULT.
        if (type == RateState.Type.UNDEFINDED) {
            synchronized(this.lock) {
                this.preferences.edit().remove(Key.RATE_STATE).apply()
            }
            return
        }
        // The JSON is built in an in-memory okio Buffer before the lock is taken, so only the
        // preference write is synchronized.
        val value = Buffer().also { sink->
            try {
                rateStateAdapter.toJson(sink, RateState(type, this.clock.now(), 20072001))
            } catch (e: IOException) {
                // Writing to an in-memory buffer is not expected to fail, so any IOException is
                // rethrown unchecked.
                throw AssertionError(e)
            }
        }.readUtf8()
        synchronized(this.lock) {
            this.preferences.edit().putString(Key.RATE_STATE, value).apply()
        }
    }

    override fun observeRateShown(): Flowable<Boolean> {
        // hide stops callers from casting back to the relay and pushing values, so only
        // setRateShown feeds it.
        return this.rateShownSubject.hide().toFlowable(BackpressureStrategy.LATEST)
    }

    override fun recordPlay() {
        synchronized(this.lock) {
            this.preferences.edit()
                .putLong(Key.PLAY_BY_USER_COUNT, this.preferences.getLong(Key.PLAY_BY_USER_COUNT, 0) + 1)
                .apply()
        }
    }

    override fun getSessionTimeMs(): Long {
        val startTime = this.firstActivityStartTime
        // For example, a session started at 5000 ms elapsed and queried at 65000 ms reports 60000.
        return if (startTime == -1L) 0L else SystemClock.elapsedRealtime() - startTime
    }

    override fun setRateShown(shown: Boolean) {
        this.rateShownSubject.accept(shown)
    }

    /**
     * These keys are shared by the writers, the readers and the observables; renaming one loses
     * the stored values.
     */
    private object Key {
        const val APP_START_COUNT = "WifireStatistics.app_start_count"
        const val APP_FIRST_START_TIME = "WifireStatistics.app_first_start_time"
        const val PLAY_BY_USER_COUNT = "WifireStatistics.play_by_user_count"
        const val RATE_STATE = "WifireStatistics.rate_state"
    }

    private object ValidTimeFilter: Predicate<Long> {
        override fun test(t: Long): Boolean {
            return t != -1L
        }
    }

    private object StartTimeCombiner: (Long, Long) -> AppStartStatistic {
        override fun invoke(p1: Long, p2: Long): AppStartStatistic {
            // p1 is the first start time and p2 the start count, matching the source order in
            // observeStatistics.
            return AppStartStatistic(p1, p2)
        }
    }

    // Reads one statistics counter, selected by id, from the preferences.
    private class StatKeyReader(private val id: Int) : Function1<SharedPreferences, Long> {

        /**
         * Each id selects a key and its default: -1 for the time so that ValidTimeFilter can drop
         * it, and 0 for the counts. Ids outside 0 to 2 throw; only the three companion instances
         * exist.
         */
        override fun invoke(preferences: SharedPreferences): Long {
            return when (id) {
                0 -> preferences.getLong(Key.APP_FIRST_START_TIME, -1L)
                1 -> preferences.getLong(Key.PLAY_BY_USER_COUNT, 0L)
                2 -> preferences.getLong(Key.APP_START_COUNT, 0L)
                else -> throw NullPointerException()
            }
        }

        companion object {
            val firstStartTimeReader = StatKeyReader(0)
            val playCountReader = StatKeyReader(1)
            val startCountReader = StatKeyReader(2)
        }
    }

    private companion object
}
