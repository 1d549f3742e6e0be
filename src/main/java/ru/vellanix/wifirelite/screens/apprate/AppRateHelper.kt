/*
 * Decides when to open the rate dialog while the lifecycle owner is resumed. On resume, start
 * subscribes to a chain built from the stored rate state. Each distinct state is first delayed or
 * dropped according to its type. The chain then waits, in order, for enough time since first
 * start, enough starts, enough plays and enough session time. After that it waits for the
 * rate-shown flag to settle on false and for a user accepted by UserDataPredicate, and only then
 * asks the router to show the dialog on the main thread. On pause, stop calls disposeCurrent on
 * the holder that start added the subscription to.
 */
package ru.vellanix.wifirelite.screens.apprate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.cache.rx.subscribe.DisposableHolder
import app.cache.rx.subscribe.addTo
import app.cache.rx.subscribe.ignore
import app.cache.rx.subscribe.onRxError
import app.clock.Clock
import app.navigation2.Router
import app.rate.ActionConsumer
import app.rate.FunctionMapper
import app.rate.UserDataPredicate
import app.statistics.AppStartStatistic
import app.statistics.RateRepository
import app.user.UserRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import ru.vellanix.wifirelite.analytics.RateState
import java.util.concurrent.TimeUnit

class AppRateHelper(
		private val router: Router,
		private val statistics: RateRepository,
		private val timeProvider: Clock,
		private val userProvider: UserRepository) : LifecycleObserver {

	/**
	 * Holds the subscription made in start so that stop can reach it; each resume adds a fresh
	 * one.
	 */
	private val openRateSubscription: DisposableHolder = DisposableHolder()

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	fun start() {
		val showRateSignal: Flowable<Any> = showAppRateSignal()
		// observeOn moves the router call onto the main thread; emitted items are ignored, and
		// errors go to onRxError.
		showRateSignal
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext { _ -> router.showRateDialog() }
				.subscribe(ActionConsumer(::ignore),
						ActionConsumer(::onRxError))
				.addTo(openRateSubscription)
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	fun stop() {
		openRateSubscription.disposeCurrent()
	}

	private fun showAppRateSignal(): Flowable<Any> {

		// concatArray subscribes each wait only after the previous one completes. This Completable
		// is subscribed again for every state that reaches the second switchMap, so each
		// fromCallable recomputes its remaining time at that moment.
		val canBeRateSignal: Completable = Completable.concatArray(
				waitForValidDurationSinceFirstStart(),
				waitForValidStartsCount(),
				waitForValidPlayCount(),
				waitForValidSessionTime())

		// distinctUntilChanged drops repeated states, and each switchMap cancels any pending wait
		// when a new value arrives. take(1) lets at most one user through per state.
		return statistics
				.observeRateState()
				.distinctUntilChanged()
				.switchMap(FunctionMapper(this::rateStateToSignal))
				.switchMap<Any> { canBeRateSignal
						.andThen(waitForPlayerNonActive())
						.andThen(userProvider.user())
						.filter(UserDataPredicate.INSTANCE)
						.take(1)
				}
	}

	private fun rateStateToSignal(state: RateState): Flowable<Any> {
			// UNDEFINDED passes at once. POSITIVE emits nothing, so after a positive rating the
			// dialog is not shown for that state.
			return when(state.type) {
				RateState.Type.UNDEFINDED -> Flowable.just(state)
				// For example, an ignore recorded 3 days ago gives 4 days of remaining time, so
				// the state is re-emitted only after a 4-day timer.
				RateState.Type.IGNORE -> remainTime(state.time, MIN_DURATION_SINCE_RATE_IGNORE_MS)
						.flatMapCompletable(TimerCompletableMapper)
						.andThen(Flowable.just(state))
				// Only a decline made in version 20072001 is waited out
				RateState.Type.NEGATIVE -> if (state.appVersionCode == 20072001) {
					remainTime(state.time, MIN_DURATION_SINCE_NEGATIVE_RATE_MS)
							.flatMapCompletable(TimerCompletableMapper)
							.andThen(Flowable.just(state))
				} else {
					Flowable.just(state)
				}
				RateState.Type.POSITIVE -> Flowable.empty()
			}
	}

	@Suppress("MemberVisibilityCanBePrivate")
	fun remainTimeMs(time: Long, minDuration: Long): Long {
		val passedTime = timeProvider.now() - time
		val delta = passedTime.coerceAtLeast(0)
		return (minDuration - delta).coerceAtLeast(0)
	}

	/**
	 * fromCallable defers reading the clock until subscription rather than reading it when the
	 * chain is built.
	 */
	private fun remainTime(time: Long, minDuration: Long): Single<Long> = Single.fromCallable { remainTimeMs(time, minDuration) }

	private fun <T> waitForCondition(s: Flowable<T>, condition: (T) -> Boolean): Completable {
		return s
				.filter(ConditionPredicate(condition))
				.take(1)
				.ignoreElements()
	}

	// Completes once the player has stayed inactive for 200 ms
	private fun waitForPlayerNonActive(): Completable {

		// debounce forwards a value only after 200 ms with no newer one, so the first false that
		// holds steady for 200 ms completes the wait.
		return statistics
				.observeRateShown()
				.debounce(200, TimeUnit.MILLISECONDS)
				.filter(BooleanNegator())
				.take(1)
				.ignoreElements()
	}

	/**
	 * Completes on the first play count of at least MIN_PLAY_COUNT.
	 */
	private fun waitForValidPlayCount(): Completable {
		return statistics
				.observePlayCount()
				.filter(PlayCountFilter())
				.take(1)
				.ignoreElements()
	}

	private fun waitForValidStartsCount(): Completable {
		return statistics
				.observeStatistics()
				.filter(StartsCountFilter())
				.take(1)
				.ignoreElements()
	}

	private fun toTimerCompletable(s: Single<Long>): Completable = s.flatMapCompletable(TimerCompletableMapper)

	/**
	 * Uses only the first statistics snapshot; if the source ends without one, firstOrError fails
	 * and the error reaches onRxError.
	 */
	private fun waitForValidDurationSinceFirstStart(): Completable {
		return toTimerCompletable(statistics
				.observeStatistics()
				.firstOrError()
				.map(RemainTimeMapper()))
	}

	private fun waitForValidSessionTime(): Completable {
		// For example, with 1 minute of session time the wait is 2 minutes; at 3 minutes or more
		// it is 0.
		return toTimerCompletable(Single.fromCallable { val delta = MIN_SESSION_TIME_MS - statistics.sessionTimeMs; delta.coerceAtLeast(0) })
	}

	private companion object {

		const val MIN_STARTS_COUNT = 3

		const val MIN_PLAY_COUNT = 10

		val MIN_SESSION_TIME_MS = TimeUnit.MINUTES.toMillis(3)

		val MIN_DURATION_SINCE_FIRST_START_MS = TimeUnit.DAYS.toMillis(5)

		val MIN_DURATION_SINCE_RATE_IGNORE_MS = TimeUnit.DAYS.toMillis(7)

		val MIN_DURATION_SINCE_NEGATIVE_RATE_MS = TimeUnit.DAYS.toMillis(60)
	}

	///////////////// MAPPERS ////////////////

	private object TimerCompletableMapper: Function<Long, Completable> {
		override fun apply(t: Long): Completable {
			// A value of 0 gives a timer that fires without delay.
			return Completable.timer(t, TimeUnit.MILLISECONDS)
		}
	}

	private class StartsCountFilter: Predicate<AppStartStatistic> {
		override fun test(t: AppStartStatistic): Boolean {
			return t.totalStarts >= MIN_STARTS_COUNT
		}
	}

	/**
	 * Declared inner so that it can call remainTimeMs, which uses the injected clock.
	 */
	private inner class RemainTimeMapper: Function<AppStartStatistic, Long> {
		override fun apply(t: AppStartStatistic): Long = remainTimeMs(t.firstStartTimeMs, MIN_DURATION_SINCE_FIRST_START_MS)
	}

	private class BooleanNegator: Predicate<Boolean> {
		/**
		 * Only false values pass, which makes the wait end when the flag turns false.
		 */
		override fun test(t: Boolean): Boolean {
			return !t
		}
	}

	private class PlayCountFilter: Predicate<Long> {
		override fun test(t: Long): Boolean {
			return t >= MIN_PLAY_COUNT
		}
	}

	private class ConditionPredicate<T>(private val condition: (T) -> Boolean): Predicate<T> {
		/**
		 * Adapts a Kotlin lambda to the Rx Predicate interface.
		 */
		override fun test(t: T & Any): Boolean {
			return condition(t);
		}
	}



}
