/*
 * Keeps the rating chosen in the rate dialog and routes the positive button by it. A rating of at
 * least 4 records a positive rating and opens app rating; anything lower records a negative rating
 * and opens the wishes route. start pushes the current rating to the view.
 */
package ru.vellanix.wifirelite.screens.apprate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.navigation2.Router
import app.rate.AppRateView
import app.statistics.AnalyticsSink

internal class AppRatePresenter(private val view: AppRateView, private val analyticsHelper: AnalyticsSink, private val router: Router) : `AppRateContract$Presenter` {

	/**
	 * Starts at 5, so a positive click with no change made goes to rateApp.
	 */
	private var rating = INITIAL_RATING

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	override fun destroy() = super.destroy()

	override fun onNegativeButtonClick() {
		analyticsHelper.trackNegativeButtonClick()
	}

	override fun onPositiveButtonClick() {
		// For example, a rating of 3 tracks a negative rating and calls sendWishes.
		if (rating >= MIN_POSITIVE_RATING) {
			analyticsHelper.trackPositiveRating()
			router.rateApp()
		} else {
			analyticsHelper.trackNegativeRating()
			router.sendWishes()
		}
	}

	override fun onRatingChaned(rating: Int) {
		this.rating = rating
	}

	override fun start() {
		view.setRating(rating)
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	override fun stop() = super.stop()

	private companion object {

		const val INITIAL_RATING = 5

		const val MIN_POSITIVE_RATING = 4
	}
}
