/*
 * Builds a player overlay from R.layout.layout_player_controls and keeps its texts, seek bar and
 * buttons in step with values the host sets: position and duration in milliseconds, timeline start
 * and end times, the ad skip countdown and ad mode. Touches go to a gesture detector whose
 * listener is built with this view. Taps routed to handleSeekTap add 10 s steps to pendingSeekMs
 * and post delayed messages on handler, and handleMessage later applies the sum, notifies every
 * SeekListener and hides the side hints. While tracking is set, the position text and seek bar
 * progress stay frozen, and timeIndicationMode picks what the two time texts show.
 */
package ru.vellanix.wifirelite.widget.playercontrols

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.GestureDetectorCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import app.ui.view.controls.ClickListenerAdapter
import app.ui.view.controls.HandlerCallbackAdapter
import app.ui.view.controls.PlayerGestureListener
import app.ui.view.controls.PlayerMessageHandler
import app.ui.view.controls.SeekBarListener
import app.ui.view.controls.ThumbnailHideTarget
import app.ui.view.controls.ThumbnailShowTarget
import app.ui.view.controls.VolumeControlListener

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import media.util.time.DurationFormatter

import ru.vellanix.wifirelite.R
import ru.vellanix.wifirelite.widget.volumecontrol.VolumeControl

class PlayerControls constructor(
    context: Context,
    attrs: AttributeSet

) : ConstraintLayout(context, attrs, 0) {

    /**
     * Kept in seekTrackingListeners, a plain list that callers fill and clear themselves.
     */
    interface ControlsStateListener {
        fun onSeekTrackingStop(controls: PlayerControls)
        fun onSeekTrackingStart(controls: PlayerControls)
    }

    /**
     * Despite its name, this interface carries only volume tracking start and stop callbacks, and
     * its entries live in volumeTrackingListeners.
     */
    interface ControlsClickListener {
        fun onVolumeTrackingStart(controls: PlayerControls)
        fun onVolumeTrackingStop(controls: PlayerControls)
    }

    interface SeekListener {
        fun onSeek(controls: PlayerControls, position: Long)
    }

    /**
     * Created without an explicit Looper, so it is bound to the looper of the thread that
     * constructs the view, and every delayed seek and hide message runs on that thread.
     */
    @JvmField val handler: Handler
    @JvmField
    val seekTrackingListeners: MutableList<ControlsStateListener>
    @JvmField
    val volumeTrackingListeners: MutableList<ControlsClickListener>
    @JvmField
    val seekListeners: MutableList<SeekListener>
    private val gestureDetector: GestureDetectorCompat
    private val gestureListener: PlayerGestureListener
    @JvmField
    internal var tapListener: (() -> Unit)? = null
    /**
     * Seek offset summed over a burst of taps, which may be negative, for example -20000 after two
     * left taps; handleMessage resets it to 0 once it has been applied.
     */
    private var pendingSeekMs = 0L

    private val startInsetGuideline: Guideline
    private val topInsetGuideline: Guideline
    private val endInsetGuideline: Guideline
    private val bottomInsetGuideline: Guideline
    @JvmField val playPauseButton: View
    @JvmField val fullscreenButton: View
    @JvmField val titleView: TextView
    @JvmField val subtitleView: TextView
    @JvmField var positionView: TextView
    @JvmField val durationView: TextView
    @JvmField val seekBar: SeekBar
    private val progressView: View
    @JvmField val seekByTapStartText: TextView
    @JvmField val seekByTapEndText: TextView
    @JvmField var leftChevronsDrawable: AnimatedVectorDrawableCompat
    @JvmField var rightChevronsDrawable: AnimatedVectorDrawableCompat
    @JvmField val bottomGradientView: View
    private val skipButton: Button
    private val actionButton: Button
    @JvmField val channelsButton: Button
    @JvmField val volumeControl: VolumeControl
    private val seekBarListener: SeekBar.OnSeekBarChangeListener
    private val volumeTouchListener: VolumeControlListener
    /**
     * Writing this field directly skips the refresh that setTimeIndicationMode does, so the texts
     * keep their old format until the next value update.
     */
    @JvmField var timeIndicationMode: TimeIndicationMode
    /**
     * Has no storage of its own and reads and writes the VolumeControl.
     */
    var volume: Float
        get() = volumeControl.volume
        set(value) {
            volumeControl.volume = value
        }

    @JvmField var advertisementModeEnabled: Boolean
    @JvmField var playPauseAllowed: Boolean = true
    /**
     * Starts at Long.MIN_VALUE so that the first setTimeToSkip call with any other value gets past
     * its equality check and sets the button.
     */
    private var timeToSkip: Long
    /**
     * UTC milliseconds shown as clock times in ABSOLUTE mode; the initial 0 formats as blank text.
     */
    private var timelineStartTime: Long
    private var timelineEndTime: Long
    /**
     * While true, the position setter still stores the value but leaves the text and seek bar
     * progress alone, and updateSeekBar only changes max.
     */
    @JvmField
    internal var tracking: Boolean = false

    var progressShown: Boolean = true
    set(value) {
        // The play/pause button is shown only when play/pause is allowed, ad mode is off and the
        // progress indicator is hidden, and it is INVISIBLE rather than GONE so the layout keeps
        // its space.
        playPauseButton.visibility = if (playPauseAllowed && !advertisementModeEnabled && !value) View.VISIBLE else View.INVISIBLE
        field = value
        progressView.visibility = if (value) View.VISIBLE else View.GONE
    }

    var position: Long = -1L
        get() = field
        set(value) {
            // Negative input is clamped to 0, and an unchanged value returns early, so repeated
            // updates do no view work.
            val normalizedPosition = Math.max(0, value)
            if (normalizedPosition == field) {
                return
            }

            field = normalizedPosition

            // The field is updated even during tracking, so handleMessage still starts from the
            // latest position after a drag.
            if (!tracking) {
                if (timeIndicationMode == TimeIndicationMode.RELATIVE) {
                    positionView.text = DurationFormatter.format(normalizedPosition)
                }

                updateSeekBar()
            }
        }

    /**
     * Starts at -1 so that the assignment of 0 in init differs from the field and fills the
     * duration text and seek bar.
     */
    var duration: Long = -1L
        get() = field
        set(value) {
            val normalizedDuration = Math.max(0, value)
            if (normalizedDuration == field) {
                return
            }

            field = normalizedDuration

            // In ABSOLUTE mode durationView shows the timeline end time, so only the stored value
            // and the seek bar max change here.
            if (timeIndicationMode == TimeIndicationMode.RELATIVE) {
                durationView.text = DurationFormatter.format(normalizedDuration)
            }

            updateSeekBar()
        }

    init {
        // Messages posted on this handler use the codes in the companion object.
        handler = Handler(HandlerCallbackAdapter(PlayerMessageHandler(this)))
        seekTrackingListeners = mutableListOf()
        volumeTrackingListeners = mutableListOf()
        seekListeners = mutableListOf()
        timeToSkip = Long.MIN_VALUE
        timelineStartTime = 0
        timelineEndTime = 0
        timeIndicationMode = TimeIndicationMode.RELATIVE
        advertisementModeEnabled = false
        gestureListener = PlayerGestureListener(this)
        gestureDetector = GestureDetectorCompat(getContext(), gestureListener)
        seekBarListener = SeekBarListener(this)
        volumeTouchListener = VolumeControlListener(this)

        // The layout must be inflated before any findViewById below, because every view field is
        // read from it.
        View.inflate(context, R.layout.layout_player_controls, this)

        startInsetGuideline = findViewById(R.id.start_inset_guideline)
        topInsetGuideline = findViewById(R.id.top_inset_guideline)
        endInsetGuideline = findViewById(R.id.end_inset_guideline)
        bottomInsetGuideline = findViewById(R.id.bottom_inset_guideline)
        playPauseButton = findViewById(R.id.play_pause)
        fullscreenButton = findViewById(R.id.fullscreen_btn)
        titleView = findViewById(R.id.title)
        subtitleView = findViewById(R.id.subtitle)
        positionView = findViewById(R.id.position)
        durationView = findViewById(R.id.duration)
        seekBar = findViewById(R.id.seek_bar)
        seekBar.setOnSeekBarChangeListener(seekBarListener)
        // The position setter calls updateSeekBar, so seekBar and its listener must be set first;
        // position goes from -1 to 0 here, so the texts get filled at startup.
        position = 0
        duration = 0
        progressView = findViewById(R.id.player_progress)
        seekByTapStartText = findViewById(R.id.seek_by_tap_to_start_text)
        seekByTapStartText.visibility = View.INVISIBLE
        seekByTapEndText = findViewById(R.id.seek_by_tap_to_end_text)
        seekByTapEndText.visibility = View.INVISIBLE
        // create returns null if the resource can't be loaded, and the !! then throws during
        // construction.
        leftChevronsDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.left_chevrons_animation)!!.apply {
            registerAnimationCallback(ThumbnailShowTarget(this@PlayerControls))
            seekByTapStartText.setCompoundDrawablesWithIntrinsicBounds(this, null, null, null)
        }
        rightChevronsDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.right_chevrons_animation)!!.apply {
            registerAnimationCallback(ThumbnailHideTarget(this@PlayerControls))
            seekByTapEndText.setCompoundDrawablesWithIntrinsicBounds(null, null, this, null)
        }
        bottomGradientView = findViewById(R.id.bottom_gradient)
        skipButton = findViewById(R.id.skip_button)
        actionButton = findViewById(R.id.action_button)
        channelsButton = findViewById(R.id.channels_button)
        volumeControl = findViewById<VolumeControl>(R.id.volume_control).apply {
            setOnVolumeTrackingTouchListener(volumeTouchListener)
        }
    }

    /**
     * Every touch on the view goes to the gesture detector, and its result decides whether this
     * view keeps receiving the rest of the gesture.
     */
    override fun onTouchEvent(event: MotionEvent) = gestureDetector.onTouchEvent(event)

    fun setSubtitle(subtitle: String?) {
        subtitleView.text = subtitle
    }

    fun setSkipClickListener(callback: ((View) -> Unit)?) {
        skipButton.setOnClickListener(callback?.let { ClickListenerAdapter(it) })
    }

    fun setActionButtonText(text: CharSequence?) {
        actionButton.text = text
    }

    fun setActionButtonVisible(visible: Boolean) {
        actionButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setActionButtonClickListener(callback: ((View) -> Unit)?) {
        actionButton.setOnClickListener(callback?.let { ClickListenerAdapter(it) })
    }

    fun setChannelsButtonClickListener(callback: ((View) -> Unit)?) {
        channelsButton.setOnClickListener(callback?.let { ClickListenerAdapter(it) })
    }

    fun setVolumeChangeListener(callback: ((Float) -> Unit)?) {
        volumeControl.setVolumeChangeListener(callback)
    }

    // The form PlayerFragment calls.
    fun getSeekListeners(): MutableList<SeekListener> = seekListeners

    fun setTapListener(listener: (() -> Unit)?) {
        tapListener = listener
    }

    fun setSkipButtonVisible(visible: Boolean) {
        skipButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setPlaying(playing: Boolean) {
        playPauseButton.isActivated = playing
    }

    fun setPlayPauseClickListener(callback: ((View) -> Unit)?) {
        playPauseButton.setOnClickListener(callback?.let { ClickListenerAdapter(it) })
    }

    fun setFullscreenButtonClickListener(callback: ((View) -> Unit)?) {
        fullscreenButton.setOnClickListener(callback?.let { ClickListenerAdapter(it) })
    }

    fun setOnVolumeControlExpandedChangeListener(listener: ((Boolean) -> Unit)?) {
        volumeControl.setOnExpandedChangedListener(listener)
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    /**
     * The time is stored in any mode, but the text changes only in ABSOLUTE mode;
     * setTimeIndicationMode shows the stored value on a later switch.
     */
    fun setTimelineEndTime(endTimeUtc: Long) {
        if (endTimeUtc == timelineEndTime) {
            return
        }

        timelineEndTime = endTimeUtc
        if (timeIndicationMode == TimeIndicationMode.ABSOLUTE) durationView.text = formatTime(endTimeUtc)
    }

    fun setTimelineStartTime(startTimeUtc: Long) {
        if (startTimeUtc == timelineStartTime) {
            return
        }

        timelineStartTime = startTimeUtc
        if (timeIndicationMode == TimeIndicationMode.ABSOLUTE) positionView.text = formatTime(startTimeUtc)
    }

    fun setSeekEnabled(enabled: Boolean) {
        seekBar.isEnabled = enabled
    }

    /**
     * An unchanged value returns early; when play/pause isn't allowed, the flag is stored but the
     * visibility refresh is skipped.
     */
    fun setAdvertisementModeEnabled(enabled: Boolean) {
        if (advertisementModeEnabled == enabled) {
            return
        }

        advertisementModeEnabled = enabled
        if (!playPauseAllowed) {
            return
        }

        updateControlsVisibility(enabled)
    }

    /**
     * A value below 1 means the ad can be skipped now; a positive value is the remaining wait in
     * milliseconds.
     */
    fun setTimeToSkip(timeToSkip: Long) {
        if (this.timeToSkip == timeToSkip) {
            return
        }

        this.timeToSkip = timeToSkip
        if (timeToSkip < 1) {
            skipButton.setText(R.string.player_skip_ad_button_text)
            // The trailing arrow is added only on screens whose smallest width is 600 dp or more,
            // while the countdown branch always clears it.
            if (resources.configuration.smallestScreenWidthDp >= 600) {
                skipButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0)
            }
            skipButton.isEnabled = true
        } else {
            // toSeconds truncates, so 4500 ms shows as 4 and 900 ms shows as 0, while the button
            // stays disabled.
            skipButton.text = context.getString(R.string.player_skip_ad_timer_text, TimeUnit.MILLISECONDS.toSeconds(timeToSkip).toString())
            skipButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            skipButton.isEnabled = false
        }
    }

    /**
     * Switching the mode rewrites both texts from stored values: ABSOLUTE shows clock times from
     * the timeline start and end, RELATIVE shows formatted position and duration.
     */
    fun setTimeIndicationMode(mode: TimeIndicationMode) {
        if (timeIndicationMode == mode) {
            return
        }

        timeIndicationMode = mode
        // The else branches can't be reached while the enum has only these two constants.
        val positionText = when (mode) {
            TimeIndicationMode.ABSOLUTE -> formatTime(timelineStartTime)
            TimeIndicationMode.RELATIVE -> DurationFormatter.format(position)
            else -> throw AssertionError()
        }
        val durationText = when (mode) {
            TimeIndicationMode.ABSOLUTE -> formatTime(timelineEndTime)
            TimeIndicationMode.RELATIVE -> DurationFormatter.format(duration)
            else -> throw AssertionError()
        }
        positionView.text = positionText
        durationView.text = durationText
    }

    private fun formatTime(time: Long): String {
        // Zero or negative times give blank text, which covers the initial timeline values.
        if (time <= 0) {
            return ""
        }

        // scratchDate and TIME_FORMAT live in the companion object and are shared by every
        // instance, so formatTime depends on being called from one thread; the pattern is 24-hour
        // in the default time zone.
        scratchDate.time = time
        return TIME_FORMAT.format(scratchDate)
    }

    /**
     * The parameter shadows the field, so the visibility follows the argument even if it differs
     * from advertisementModeEnabled.
     */
    fun updateControlsVisibility(advertisementModeEnabled: Boolean) {
        // Unlike the progressShown setter, this line does not check playPauseAllowed.
        playPauseButton.visibility = if (progressShown || advertisementModeEnabled) View.INVISIBLE else View.VISIBLE
        titleView.visibility = View.VISIBLE
        // In ad mode the subtitle turns INVISIBLE and keeps its space, while the time texts,
        // fullscreen, channels and volume controls turn GONE.
        subtitleView.visibility = if (advertisementModeEnabled) View.INVISIBLE else View.VISIBLE
        bottomGradientView.visibility = View.VISIBLE
        positionView.visibility = if (advertisementModeEnabled) View.GONE else View.VISIBLE
        durationView.visibility = if (advertisementModeEnabled) View.GONE else View.VISIBLE
        fullscreenButton.visibility = if (advertisementModeEnabled) View.GONE else View.VISIBLE
        seekBar.visibility = View.VISIBLE
        channelsButton.visibility = if (advertisementModeEnabled) View.GONE else View.VISIBLE
        volumeControl.visibility = if (advertisementModeEnabled) View.GONE else View.VISIBLE
    }

    private fun updateSeekBar() {
        // The seek bar works in milliseconds converted to Int, so its max is the duration and
        // handleMessage clamps seeks to it.
        seekBar.max = this.duration.toInt()
        if (!tracking) {
            seekBar.progress = this.position.toInt()
        }
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // The guideline changes run later through post, not during the inset dispatch itself.
        post {
            startInsetGuideline.setGuidelineBegin(insets.systemWindowInsetLeft)
            endInsetGuideline.setGuidelineEnd(insets.systemWindowInsetRight)
            topInsetGuideline.setGuidelineBegin(insets.systemWindowInsetTop)
            bottomInsetGuideline.setGuidelineEnd(insets.systemWindowInsetBottom)
        }
        // Returned unchanged, so the insets are not consumed and child views still receive them.
        return insets
    }

    // A tap on the left half seeks back and on the right half forward, 10 seconds per tap;
    // the accumulated offset is applied 800 ms after the last tap.
    fun handleSeekTap(event: MotionEvent) {
        // Dropping the pending completion is what lets taps add up: each tap restarts the 800 ms
        // wait.
        handler.removeMessages(MESSAGE_SEEKING_COMPLETED)

        val direction: Long
        val positionRelativeX: Float
        val y = event.y
        val drawable: AnimatedVectorDrawableCompat
        val seekingTextView: TextView
        // width / 2 is integer division; a tap exactly on the middle pixel counts as the right
        // half.
        if (event.x < width / 2) {
            direction = -1
            // The offset is not reset on a change of side: two right taps then one left tap give
            // 20000 - 10000 = 10000, shown as 10 on the left hint.
            pendingSeekMs += direction * 10000
            positionRelativeX = event.x
            seekingTextView = seekByTapStartText
            // Only one side hint is shown at a time, so the other side's pending hide is cancelled
            // and that side is hidden at once.
            handler.removeMessages(MESSAGE_HIDE_RIGHT_SEEK_CONTROLS)
            handler.removeMessages(MESSAGE_HIDE_LEFT_SEEK_CONTROLS)
            seekByTapEndText.visibility = View.INVISIBLE
            rightChevronsDrawable.stop()
            // The hint hides 850 ms after the last tap on its side, 50 ms after the seek is
            // applied.
            handler.sendEmptyMessageDelayed(MESSAGE_HIDE_LEFT_SEEK_CONTROLS, 850)
            drawable = leftChevronsDrawable
        } else {
            direction = 1
            pendingSeekMs += direction * 10000
            // The ripple hotspot x is measured from the start of the tapped half.
            positionRelativeX = event.x - width / 2
            seekingTextView = seekByTapEndText
            handler.removeMessages(MESSAGE_HIDE_RIGHT_SEEK_CONTROLS)
            seekByTapStartText.visibility = View.INVISIBLE
            handler.removeMessages(MESSAGE_HIDE_LEFT_SEEK_CONTROLS)
            leftChevronsDrawable.stop()
            handler.sendEmptyMessageDelayed(MESSAGE_HIDE_RIGHT_SEEK_CONTROLS, 850)
            drawable = rightChevronsDrawable
        }

        // toSeconds keeps the sign, so -30000 ms shows as -30 on the left hint.
        val seekAmount = TimeUnit.MILLISECONDS.toSeconds(pendingSeekMs)

        seekingTextView.visibility = View.VISIBLE
        seekingTextView.text = context.getString(R.string.player_seek_by_tap_text, seekAmount.toString())
        // A running chevron animation is left alone, so fast taps don't restart it.
        if (!drawable.isRunning) {
            drawable.start()
        }

        // The hint's background must be a LayerDrawable with a RippleDrawable at index 0, or these
        // casts throw.
        val seekingBg = seekingTextView.background as LayerDrawable
        val ripple = seekingBg.getDrawable(0) as RippleDrawable
        // Setting a state without pressed first, then the pressed state, makes the ripple replay
        // at the new hotspot on every tap.
        ripple.setState(STATE_ENABLED_FOCUSED)
        ripple.setHotspot(positionRelativeX, y)
        ripple.setState(STATE_PRESSED_FOCUSED_ENABLED)

        handler.sendEmptyMessageDelayed(MESSAGE_SEEKING_COMPLETED, 800)
    }

    enum class TimeIndicationMode {
        ABSOLUTE,
        RELATIVE
    }

    companion object {
        /**
         * Public, unlike the hide codes, so code outside this class can remove or post it on
         * handler.
         */
        const val MESSAGE_SEEKING_COMPLETED = 0
        private const val MESSAGE_HIDE_LEFT_SEEK_CONTROLS = 1
        private const val MESSAGE_HIDE_RIGHT_SEEK_CONTROLS = 2

        private val STATE_PRESSED_FOCUSED_ENABLED =
            intArrayOf(android.R.attr.state_pressed, android.R.attr.state_focused, android.R.attr.state_enabled)
        private val STATE_ENABLED_FOCUSED = intArrayOf(android.R.attr.state_enabled, android.R.attr.state_focused)
        private val scratchDate = Date()
        private val TIME_FORMAT = SimpleDateFormat("HH:mm")

        // The static form the gesture listener calls.
        @JvmStatic
        fun handleSeekTap(controls: PlayerControls, event: MotionEvent) = controls.handleSeekTap(event)

        /**
         * Returns true for the three codes this class posts and false for any other, leaving those
         * to the Handler.
         */
        fun handleMessage(controls: PlayerControls, msg: Message): Boolean {
            when (msg.what) {
                MESSAGE_SEEKING_COMPLETED -> {
                    // The sum is clamped to 0..seekBar.max: position 5000 with -10000 gives 0, and
                    // position 95000 with +20000 and max 100000 gives 100000.
                    val normalizedPosition = Math.min(Math.max(0, controls.position + controls.pendingSeekMs), controls.seekBar.max.toLong())
                    // If the clamped value equals the current position the setter returns early,
                    // but the listeners below are still notified.
                    controls.position = normalizedPosition
                    controls.seekListeners.forEach {
                        it.onSeek(controls, normalizedPosition)
                    }
                    // Reset only after the listeners run, so a later tap starts a new sum.
                    controls.pendingSeekMs = 0
                }
                MESSAGE_HIDE_LEFT_SEEK_CONTROLS -> {
                    // Also clears any duplicate hide message of the same code still queued.
                    controls.handler.removeMessages(MESSAGE_HIDE_LEFT_SEEK_CONTROLS)
                    controls.seekByTapStartText.visibility = View.INVISIBLE
                    controls.leftChevronsDrawable.stop()
                }
                MESSAGE_HIDE_RIGHT_SEEK_CONTROLS -> {
                    controls.handler.removeMessages(MESSAGE_HIDE_RIGHT_SEEK_CONTROLS)
                    controls.seekByTapEndText.visibility = View.INVISIBLE
                    controls.rightChevronsDrawable.stop()
                }
                else -> return false
            }
            return true
        }
    }
}
