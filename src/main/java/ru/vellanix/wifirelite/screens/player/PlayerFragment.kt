/*
 * Hosts a video player with a list of items below it and acts as the view for a presenter that
 * drives it. onCreate builds the presenter from parcelled arguments, registers it as a lifecycle
 * observer and hooks back presses, onViewCreated binds the views and routes every control callback
 * to the presenter, and onDestroyView undoes that wiring. The presenter then switches the screen
 * between loading, data error, playback error, advertisement and content by toggling the
 * visibility of the same views. Advertisement mode runs two once-per-second countdowns that each
 * of the other states disposes, and the title and advertisementShown fields let a title arriving
 * during an advertisement wait until showContent puts it on screen.
 */
package ru.vellanix.wifirelite.screens.player

import android.os.Bundle
import android.util.Rational
import android.util.TypedValue
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.playback.AdPlaybackController
import app.ads.playback.DividerDecoration
import app.ads.playback.ElapsedTimeMapper
import app.ads.playback.ElapsedTimeSupplierFunction
import app.ads.playback.FunctionalConsumer
import app.ads.playback.IgnoreErrorAction
import app.ads.playback.IgnoreErrorReference
import app.ads.playback.PlayerAdapter
import app.ads.playback.PlayerAppBarBehavior
import app.ads.playback.PlayerListItem
import app.ads.playback.PlayerParameters
import app.ads.playback.PlayerView
import app.ads.playback.SetTimeToSkipReference
import app.ads.playback.SpacingDecoration
import app.ads.playback.TitleConsumer
import app.ads.playback.ZeroTimeFilter
import app.ads.playback.ZeroTimePredicate
import app.cache.rx.error.ErrorDescriptor
import app.cache.rx.subscribe.DisposableHolder
import app.cache.rx.subscribe.DisposableUtils
import app.di.appComponent
import app.di.orientation.OrientationCallback
import app.player.video.PlayerSurfaceListener
import app.player.video.VideoPlayer
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import ru.vellanix.wifirelite.R
import ru.vellanix.wifirelite.widget.errorview.ErrorView
import ru.vellanix.wifirelite.widget.playercontrols.PlayerControls
import java.util.concurrent.TimeUnit

class PlayerFragment : Fragment(R.layout.fragment_player), PlayerView {

    companion object {

        /**
         * Marks the advertisement view inside playerContainer so setAdView can tell it apart from
         * any other child at index 1.
         */
        private const val AD_VIEW_TAG = "ad_view"
        /**
         * Arguments key under which onCreate looks for the parcelled PlayerParameters.
         */
        private const val ARG_PARAMS = "parameters"
    }

    private lateinit var unbinder: Unbinder

    /**
     * Player whose output currently goes to playerView; setPlaybackSource compares against it by
     * identity.
     */
    private var videoPlayer : VideoPlayer? = null

    @BindView(R.id.progress)
    lateinit var progress : View

    @BindView(R.id.error)
    lateinit var error: ErrorView

    @BindView(R.id.coordinator_layout)
    lateinit var coordinatorLayout : CoordinatorLayout

    @BindView(R.id.content_view_header)
    lateinit var contentViewHeader: AppBarLayout

    @BindView(R.id.content_view)
    lateinit var contentView: RecyclerView

    @BindView(R.id.player_container)
    lateinit var playerContainer: AspectRatioFrameLayout

    @BindView(R.id.player_view_container)
    lateinit var playerViewContainer: AspectRatioFrameLayout

    @BindView(R.id.player_view)
    lateinit var playerView: TextureView

    @BindView(R.id.player_controls)
    lateinit var playerControls: PlayerControls

    @BindView(R.id.player_error)
    lateinit var playerError: ErrorView

    /**
     * Created in onViewCreated and destroyed in onDestroyView, so it exists only while the
     * fragment has a view.
     */
    private lateinit var controlsHelper: PlayerControlsHelper

    private val itemsAdapter = PlayerAdapter()

    /**
     * Read from a fraction resource in onCreate and applied to playerContainer whenever the player
     * is not fullscreen.
     */
    private var videoAspectRatio = 0f
    /**
     * Set once the drag callback is installed on the header behavior; onDestroyView clears it so
     * the next view's header gets its own callback.
     */
    private var fullscreenHeaderBound = false

    /**
     * True from showAdvertisement until showContent; while set, showTitle only stores the title.
     */
    private var advertisementShown = false

    private var title : String? = null

    private val timeSeekListener = object : PlayerControls.SeekListener {
        override fun onSeek(controls: PlayerControls, position: Long) {
            presenter.onSeekRequested(position)
        }
    }

    /**
     * Hold the skip countdown and the remaining-time countdown started by showAdvertisement;
     * showLoading, showDataError, showPlaybackError, showContent and onDestroyView dispose both.
     */
    private val adDisposables = DisposableHolder()
    private val remainTimeDisposables = DisposableHolder()

    /**
     * When the presenter does not consume the press, the callback is disabled around
     * activity.onBackPressed so the dispatcher passes the press on instead of calling this
     * callback again, then enabled for the next press.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!presenter.onBackPressed()) {
                isEnabled = false
                activity?.onBackPressed()
                isEnabled = true
            }
        }
    }

    private lateinit var presenter: PlayerContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps this instance, and so the presenter, across configuration changes; only the view
        // is rebuilt through onViewCreated and onDestroyView.
        retainInstance = true
        super.onCreate(savedInstanceState)
        // The class loader is set before getParcelable so PlayerParameters can be unparcelled;
        // with no arguments or no entry, PlayerParameters(null, null) is used.
        val params = arguments?.run {
            classLoader = PlayerParameters::class.java.classLoader
            getParcelable<PlayerParameters>(ARG_PARAMS)
        } ?: PlayerParameters(null, null)
        val activity = this.activity!!

        presenter = activity.appComponent()
            .playerComponentFactory()
            .create(this, params, savedInstanceState != null)
            .presenter()

        // The presenter follows this fragment's lifecycle, not the view's, which matches the
        // retained instance.
        lifecycle.addObserver(presenter)
        val typedValue = TypedValue()
        context!!.resources.getValue(R.fraction.player_video_container_aspect, typedValue, true)
        // The fraction resource is read into a TypedValue and taken as a float ratio.
        videoAspectRatio = typedValue.getFloat()

        // Registered with this fragment as owner, so the dispatcher drops the callback when the
        // fragment is destroyed.
        activity.onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The countdowns run on the main thread and write to playerControls, so they are stopped
        // before the views are unbound.
        adDisposables.disposeCurrent()
        remainTimeDisposables.disposeCurrent()

        // Removes the helper and every listener set in onViewCreated, so no callback from the old
        // views reaches the presenter.
        lifecycle.removeObserver(controlsHelper)

        playerControls.setPlayPauseClickListener(null)
        playerControls.setFullscreenButtonClickListener(null)
        playerControls.getSeekListeners().remove(timeSeekListener)
        playerControls.setVolumeChangeListener(null)
        playerControls.setActionButtonClickListener(null)
        playerControls.setChannelsButtonClickListener(null)
        playerControls.setSkipClickListener(null)

        controlsHelper.destroy()
        fullscreenHeaderBound = false
        itemsAdapter.setClickListener(null)
        // Takes any advertisement view out of playerContainer before the bindings are released.
        setAdView(null)
        unbinder.unbind()
    }

    override fun setFullscreen(visible : Boolean) {
        // The drag callback is installed on the first call only, and only if the header's behavior
        // is an AppBarLayout.Behavior; otherwise the next call tries again.
        if (!fullscreenHeaderBound) {
            val layoutParams = contentViewHeader.getLayoutParams() as CoordinatorLayout.LayoutParams
            val behavior = layoutParams.getBehavior()
            if (behavior is AppBarLayout.Behavior) {
                fullscreenHeaderBound = true
                behavior.setDragCallback(PlayerAppBarBehavior(this))
            }
        }

        (activity as? OrientationCallback)?.onChanged(visible)
        // Fullscreen expands the header to fill the parent, hides the list and passes -1f, which
        // AspectRatioFrameLayout treats as no ratio; leaving fullscreen restores videoAspectRatio
        // and wrap-content height.
        if (visible) {
            contentViewHeader.setExpanded(true)
            playerContainer.setAspectRatio(-1f)
            contentViewHeader.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT
            contentViewHeader.requestLayout()
            contentView.visibility = View.GONE
        } else {
            playerContainer.setAspectRatio(videoAspectRatio)
            contentViewHeader.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT
            contentViewHeader.requestLayout()
            contentView.visibility = View.VISIBLE
        }
    }

    /**
     * Keeps at most one tagged advertisement view at index 1: a null holder removes the tagged
     * view, a different view replaces it and the same view leaves the container untouched. For
     * example, switching from ad view A to B removes A at index 1, tags B and inserts it at index
     * 1.
     */
    override fun setAdView(holder: AdPlaybackController.PlayerViewHolder?) {
        val adView = holder?.view
        // The ad view, when shown, is kept at index 1 of the player container
        val currentView = playerContainer.getChildAt(1)
                .takeIf { it.tag == AD_VIEW_TAG }

        if (adView == null) {
            if (currentView != null) playerContainer.removeViewAt(1)
        } else if (currentView != adView) {
            if (currentView != null) playerContainer.removeViewAt(1)
            adView.tag = AD_VIEW_TAG
            playerContainer.addView(adView, 1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        unbinder = ButterKnife.bind(this, view)
        // List clicks go straight to the presenter with the clicked item.
        itemsAdapter.setClickListener({ item -> presenter.onItemClick(item) })
        contentView.layoutManager = LinearLayoutManager(context)
        // Spacing decoration first, using horizontal screen padding and vertical program spacing,
        // then a divider drawn in the card background color.
        with(resources) {
            val vertIndent = getDimension(R.dimen.player_programs_vertical_spacing).toInt()
            val horizIndent = getDimension(R.dimen.player_screen_horizontal_padding).toInt()
            contentView.addItemDecoration(SpacingDecoration(horizIndent, vertIndent))

            val size = getDimension(R.dimen.player_programs_divider_size)
            val color = ContextCompat.getColor(context!!, R.color.card_background_normal)
            contentView.addItemDecoration(DividerDecoration(color, size))
        }
        contentView.adapter = itemsAdapter
        // With no item animator, updateItems refreshes the list without change animations.
        contentView.itemAnimator = null

        // Registered as an observer here and removed in onDestroyView, matching the helper's
        // per-view lifetime.
        controlsHelper = PlayerControlsHelper(playerControls).also { lifecycle.addObserver(it) }

        playerContainer.setAspectRatio(videoAspectRatio)
        playerControls.setTimeIndicationMode(PlayerControls.TimeIndicationMode.ABSOLUTE)
        playerControls.setFullscreenButtonClickListener { presenter.onFullscreenButtonClick() }
        playerControls.setPlayPauseClickListener { presenter.onPlayPauseClick() }
        playerControls.getSeekListeners().add(timeSeekListener)
        playerControls.setVolumeChangeListener { volume -> presenter.onVolumeChangeRequested(volume) }
        playerControls.setActionButtonClickListener { presenter.onActionButtonClick() }
        playerControls.setChannelsButtonClickListener { presenter.onChannelsButtonClick() }
        playerControls.setSkipClickListener { presenter.onSkipButtonClick() }
        error.setOnErrorButtonClickListener { presenter.onErrorButtonClick() }
        playerError.setOnErrorButtonClickListener { presenter.onErrorButtonClick() }
        // The screen starts in the loading state until the presenter reports content or an error.
        showLoading()
        ViewCompat.requestApplyInsets(view)
    }

    /**
     * Both countdowns use interval(0, 1 second) on the main thread, so the first value comes at
     * once; each tick is mapped through the given supplier, and takeUntil ends the stream after
     * the first value its predicate accepts, that value included.
     */
    override fun showAdvertisement(skipVisible: Boolean, text: String?, skipTime: (() -> Long)?, remainTime: (() -> Long)?) {
        advertisementShown = true
        progress.visibility = View.GONE
        error.visibility = View.GONE
        coordinatorLayout.visibility = View.VISIBLE
        playerControls.visibility = View.VISIBLE
        playerControls.setActionButtonText(text)
        playerControls.setActionButtonVisible(!text.isNullOrEmpty())
        playerControls.setSkipButtonVisible(skipVisible)
        // The skip countdown starts only when the skip button is shown and a supplier is given;
        // its values go to playerControls.
        if (skipVisible && skipTime != null) {
            DisposableUtils.replaceDisposable(
                Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .map(ElapsedTimeMapper<Long, Long>(skipTime))
                    .takeUntil(ZeroTimeFilter.INSTANCE)
                    .subscribe(
                        FunctionalConsumer(SetTimeToSkipReference(playerControls)),
                        FunctionalConsumer(IgnoreErrorAction.INSTANCE)
                    ),
                adDisposables
            )
        }
        if (remainTime != null) {
            // Each remaining-time value goes to TitleConsumer together with the remain-time title
            // string plus a trailing space.
            DisposableUtils.replaceDisposable(
                Observable
                    .interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .map(ElapsedTimeSupplierFunction<Long, Long>(remainTime))
                    .takeUntil(ZeroTimePredicate.INSTANCE)
                    .subscribe(
                        TitleConsumer(this, "${getString(R.string.player_ad_remain_time_title)} "),
                        FunctionalConsumer(IgnoreErrorReference.INSTANCE)
                    ),
                remainTimeDisposables
            )
        } else {
            // With no remaining time the title is cleared; showContent() restores the stored title.
            playerControls.setTitle(null)
        }
        // ALWAYS_SHOW keeps the controls on screen during the advertisement, and the list is
        // dimmed to half opacity.
        playerControls.setAdvertisementModeEnabled(true)
        controlsHelper.setVisibilityMode(PlayerControlsHelper.VisibilityMode.ALWAYS_SHOW)
        playerViewContainer.visibility = View.VISIBLE
        contentView.alpha = 0.5f
        playerError.visibility = View.GONE
    }

    /**
     * Only the player area reports the error: the coordinator stays visible so the list remains
     * usable, while the controls and video turn INVISIBLE and keep their layout space for
     * playerError.
     */
    override fun showPlaybackError(descriptor: ErrorDescriptor) {
        adDisposables.disposeCurrent()
        remainTimeDisposables.disposeCurrent()
        progress.visibility = View.GONE
        error.visibility = View.GONE
        coordinatorLayout.visibility = View.VISIBLE
        playerControls.visibility = View.INVISIBLE

        playerViewContainer.visibility = View.INVISIBLE
        contentView.alpha = 1.0f

        playerError.visibility = View.VISIBLE
        playerError.setErrorDescriptor(descriptor)
    }

    /**
     * Unlike showPlaybackError, this hides the whole coordinator and shows the screen-wide error
     * view.
     */
    override fun showDataError(descriptor: ErrorDescriptor) {
        adDisposables.disposeCurrent()
        remainTimeDisposables.disposeCurrent()
        progress.visibility = View.GONE
        coordinatorLayout.visibility = View.INVISIBLE
        error.visibility = View.VISIBLE
        error.setErrorDescriptor(descriptor)
    }

    /**
     * Only the progress view remains visible; the coordinator is INVISIBLE rather than GONE, so it
     * keeps its layout.
     */
    override fun showLoading() {
        adDisposables.disposeCurrent()
        remainTimeDisposables.disposeCurrent()
        progress.visibility = View.VISIBLE
        error.visibility = View.GONE
        coordinatorLayout.visibility = View.INVISIBLE
    }

    /**
     * Uses the 600dp smallest-width threshold: a smallest width of 600dp counts as a tablet, 599dp
     * does not.
     */
    override fun isTablet() = activity!!.resources.configuration.smallestScreenWidthDp >= 600

    override fun showSubtitle(subtitle: String?) = playerControls.setSubtitle(subtitle)

    override fun setPlaying(playing: Boolean) {
        playerControls.setPlaying(playing)
        controlsHelper.setPlaying(playing)
    }

    override fun setAspectRatio(ratio: Rational) = playerViewContainer.setAspectRatio(ratio.toFloat())

    /**
     * Passing the same instance does nothing. Otherwise the old player loses the listener and its
     * surface, and the new one, if any, gets a PlayerSurfaceListener; a null source only detaches.
     */
    override fun setPlaybackSource(source: VideoPlayer?) {
        val current = videoPlayer
        if (current !== source) {
            if (current != null) {
                playerView.surfaceTextureListener = null
                current.setSurface(null)
            }
            videoPlayer = source

            source?.let {
                playerView.surfaceTextureListener = PlayerSurfaceListener(it)

                // If the texture is already available its availability callback has already fired,
                // so the surface is handed over here or the new player would get none.
                if (playerView.isAvailable) {
                    it.setSurface(Surface(playerView.surfaceTexture))
                }
            }
        }
    }

    override fun setProgressShown(shown: Boolean) {
        playerControls.progressShown = shown
    }

    override fun setItems(items: List<PlayerListItem>) {
        itemsAdapter.updateItems(items)
    }

    override fun setSeekEnabled(enabled: Boolean) {
        playerControls.setSeekEnabled(enabled)
    }

    override fun setVolume(volume: Float) {
        playerControls.volume = volume
    }

    override fun setPosition(position: Long) {
        playerControls.position = position
    }

    override fun setTimeline(start: Long, end: Long) {
        // Start and end are passed on separately; this class does not check their order.
        playerControls.setTimelineStartTime(start)
        playerControls.setTimelineEndTime(end)
    }

    /**
     * Leaves advertisement mode: clears the flag, stops both countdowns, hides the ad buttons and
     * error, returns the controls to AUTO visibility and the list to full opacity.
     */
    override fun showContent() {
        advertisementShown = false
        adDisposables.disposeCurrent()
        remainTimeDisposables.disposeCurrent()
        progress.visibility = View.GONE
        error.visibility = View.GONE
        coordinatorLayout.visibility = View.VISIBLE
        playerControls.visibility = View.VISIBLE
        playerControls.setActionButtonVisible(false)
        playerControls.setSkipButtonVisible(false)
        playerControls.setAdvertisementModeEnabled(false)
        controlsHelper.setVisibilityMode(PlayerControlsHelper.VisibilityMode.AUTO)
        playerViewContainer.visibility = View.VISIBLE
        contentView.alpha = 1.0f
        playerError.visibility = View.GONE

        // Restores the title that showTitle stored while the advertisement was on screen.
        playerControls.setTitle(title)
    }

    override fun showTitle(message: String?) {
        // Kept even when not displayed, so showContent() can put it back once the advertisement ends.
        title = message
        if (!advertisementShown) {
            playerControls.setTitle(message)
        }
    }

    override fun setDuration(duration: Long) {
        playerControls.duration = duration
    }
}
