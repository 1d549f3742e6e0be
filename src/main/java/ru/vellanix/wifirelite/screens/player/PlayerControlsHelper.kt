/*
 * Auto-hides video player controls: a tap toggles them, and while playback runs they hide 5000 ms
 * after being shown unless the user is dragging the seek bar or the volume control. One delayed
 * Handler message is the only timer, and every path that shows the controls or starts a drag first
 * removes any pending message, so at most one hide is queued. Playing state comes from setPlaying,
 * the visibility policy from setVisibilityMode, and start and stop from the lifecycle annotations.
 * destroy detaches the listeners registered in init and drops a pending hide.
 */
package ru.vellanix.wifirelite.screens.player

import android.os.Handler
import android.os.Message
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import ru.vellanix.wifirelite.widget.playercontrols.PlayerControls

class PlayerControlsHelper(private val playerControls: PlayerControls) : LifecycleObserver {
	/**
	 * Handler(Callback) binds to the constructing thread's Looper, so the helper must be built on
	 * a thread that has one, and hides then run on that thread.
	 */
	private val messageHandler: Handler = Handler(this::handleMessage)
	/**
	 * Records whether the last show or hide call was a show; toggleControls uses it to pick the
	 * tap's direction.
	 */
	private var isControlsShown: Boolean = false
	private var isPlaying: Boolean = false
	private var isTimelineTrackingTouch: Boolean = false
	private var isVolumeTrackingTouch: Boolean = false
	private var visibilityMode: VisibilityMode = VisibilityMode.AUTO

	/**
	 * A seek drag cancels any pending hide and blocks new ones until the drag ends, when a fresh
	 * countdown starts if playback is still running.
	 */
	private val timelineTrackingTouchListener = object : PlayerControls.ControlsStateListener {
		override fun onSeekTrackingStop(controls: PlayerControls) {
			isTimelineTrackingTouch = false
			scheduleControlsHidingIfNeeded()
		}

		override fun onSeekTrackingStart(controls: PlayerControls) {
			messageHandler.removeMessages(MESSAGE_HIDE_CONTROLS)
			isTimelineTrackingTouch = true
		}
	}

	private val volumeTrackingTouchListener = object : PlayerControls.ControlsClickListener {
		override fun onVolumeTrackingStop(controls: PlayerControls) {
			isVolumeTrackingTouch = false
			scheduleControlsHidingIfNeeded()
		}

		override fun onVolumeTrackingStart(controls: PlayerControls) {
			messageHandler.removeMessages(MESSAGE_HIDE_CONTROLS)
			isVolumeTrackingTouch = true
		}
	}

	init {
		playerControls.setTapListener(this::toggleControls)
		playerControls.seekTrackingListeners.add(timelineTrackingTouchListener)
		playerControls.volumeTrackingListeners.add(volumeTrackingTouchListener)
		// Expanding or collapsing the volume control counts as interaction, so it re-shows the
		// controls and restarts the countdown.
		playerControls.setOnVolumeControlExpandedChangeListener { showPlayerControls() }
	}

	/**
	 * playPauseAllowed = false marks the hidden state, which showPlayerControls checks before
	 * restoring the views.
	 */
	private fun hideControls() {
		messageHandler.removeMessages(MESSAGE_HIDE_CONTROLS)
		isControlsShown = false
		playerControls.run {
			playPauseAllowed = false
			playPauseButton.visibility = View.INVISIBLE
			titleView.visibility = View.GONE
			subtitleView.visibility = View.GONE
			bottomGradientView.visibility = View.INVISIBLE
			positionView.visibility = View.GONE
			durationView.visibility = View.GONE
			seekBar.visibility = View.GONE
			fullscreenButton.visibility = View.GONE
			channelsButton.visibility = View.GONE
			volumeControl.visibility = View.GONE
			volumeControl.isExpanded = false
		}
	}

	private fun showPlayerControls() {
		messageHandler.removeMessages(MESSAGE_HIDE_CONTROLS)
		isControlsShown = true
		playerControls.run {
			// Views are restored only when they were hidden, and advertisement mode decides which
			// ones return; calling this while already shown just restarts the timer.
			if (!playPauseAllowed) {
				playPauseAllowed = true
				updateControlsVisibility(advertisementModeEnabled)
			}
		}
		scheduleControlsHidingIfNeeded()
	}

	fun destroy() {
		playerControls.setTapListener(null)
		playerControls.seekTrackingListeners.remove(timelineTrackingTouchListener)
		playerControls.volumeTrackingListeners.remove(volumeTrackingTouchListener)
		playerControls.setOnVolumeControlExpandedChangeListener(null)
		messageHandler.removeMessages(MESSAGE_HIDE_CONTROLS)
	}

	/**
	 * Returns true only for the hide message, so the Handler treats any other code as unhandled.
	 */
	private fun handleMessage(message: Message): Boolean {
		return when (message.what) {
			MESSAGE_HIDE_CONTROLS -> {
				hideControls()
				true
			}
			else -> false
		}
	}

	private fun hidePlayerControlsIfAllowed() {
		if (visibilityMode != VisibilityMode.ALWAYS_SHOW) {
			hideControls()
		}
	}

	private fun isShowingAllowed(): Boolean {
		return visibilityMode == VisibilityMode.AUTO || visibilityMode == VisibilityMode.ALWAYS_SHOW
	}

	private fun scheduleControlsHiding() {
		messageHandler.removeMessages(MESSAGE_HIDE_CONTROLS)
		messageHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_CONTROLS, HIDE_CONTROLS_DELAY_MILLIS)
	}

	/**
	 * Example: playing, no drag, AUTO mode, so a hide is posted for 5000 ms later; paused or
	 * ALWAYS_SHOW, so nothing is scheduled and the controls stay up.
	 */
	private fun scheduleControlsHidingIfNeeded() {
		if (isPlaying && !isTimelineTrackingTouch && !isVolumeTrackingTouch && visibilityMode != VisibilityMode.ALWAYS_SHOW) {
			scheduleControlsHiding()
		}
	}

	private fun showPlayerControlsIfAllowed() {
		if (visibilityMode == VisibilityMode.AUTO || visibilityMode == VisibilityMode.ALWAYS_SHOW) {
			showPlayerControls()
		}
	}

	private fun toggleControls() {
		if (isControlsShown) {
			if (visibilityMode != VisibilityMode.ALWAYS_SHOW) {
				hideControls()
			}
		} else {
			if (visibilityMode == VisibilityMode.AUTO || visibilityMode == VisibilityMode.ALWAYS_SHOW) {
				showPlayerControls()
			}
		}
	}

	private fun unscheduleControlHiding() {
		messageHandler.removeMessages(MESSAGE_HIDE_CONTROLS)
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	fun onStart() {
		if (visibilityMode == VisibilityMode.AUTO || visibilityMode == VisibilityMode.ALWAYS_SHOW) {
			showPlayerControls()
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	fun onStop() {
		// Drops a pending hide so it cannot fire while stopped; the controls keep their state
		// until onStart shows them again.
		messageHandler.removeMessages(MESSAGE_HIDE_CONTROLS)
	}

	/**
	 * Only real changes act. Starting playback schedules a hide, and pausing shows the controls
	 * unless the mode is ALWAYS_HIDE; since isPlaying is now false, no hide is rescheduled.
	 */
	fun setPlaying(isPlaying: Boolean) {
		if (this.isPlaying != isPlaying) {
			this.isPlaying = isPlaying
			if (isPlaying) {
				scheduleControlsHidingIfNeeded()
			} else if (visibilityMode == VisibilityMode.AUTO || visibilityMode == VisibilityMode.ALWAYS_SHOW) {
				showPlayerControls()
			}
		}
	}

	/**
	 * Switching to AUTO schedules nothing, so a hide waits for the next show, tap or playback
	 * start.
	 */
	fun setVisibilityMode(visibilityMode: VisibilityMode) {
		if (this.visibilityMode != visibilityMode) {
			this.visibilityMode = visibilityMode
			when (visibilityMode) {
				VisibilityMode.AUTO -> {
					// Controls keep their current state
				}
				VisibilityMode.ALWAYS_SHOW -> {
					showPlayerControls()
				}
				VisibilityMode.ALWAYS_HIDE -> {
					hideControls()
				}
			}
		}
	}

	enum class VisibilityMode {
		ALWAYS_HIDE,
		ALWAYS_SHOW,
		AUTO
	}

	private companion object {
		const val HIDE_CONTROLS_DELAY_MILLIS: Long = 5000

		const val MESSAGE_HIDE_CONTROLS: Int = 1
	}
}
