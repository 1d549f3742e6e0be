/*
 * Runs the player screen as a state machine over Mode. The constructor hooks the video player's
 * callbacks into the playback flags. start subscribes to six model streams plus the description
 * toggle, and to a one-second tick. Each combined value goes through onUiState, which stores the
 * results and picks data error, loading, preroll or content. Mode changes go through setMode,
 * which only redraws while started, so start replays mode, data and play state. The preroll is
 * decided once per presenter, its listener ends in finishPreroll, which hands over to playContent,
 * and error retries use the stored Result of each stream.
 */
package ru.vellanix.wifirelite.screens.player;

import android.util.Rational;

import org.reactivestreams.Publisher;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import com.jakewharton.rxrelay2.BehaviorRelay;

import app.ads.playback.AdPlaybackController;
import app.ads.playback.AutoRotateObserver;
import app.ads.playback.AutoRotationController;
import app.ads.playback.ItemFormatter;
import app.ads.playback.ListItem;
import app.ads.playback.PlaybackTimer;
import app.ads.playback.PlayedProgram;
import app.ads.playback.PlayerRepository;
import app.ads.playback.PlayerView;
import app.ads.playback.PlayerVolume;
import app.ads.playback.SevenArgFunctionAdapter;
import app.ads.playback.TimeToSkipFlatMapper;
import app.ads.playback.TrackingSession;
import app.advert.ContentContract;
import app.cache.rx.error.ErrorDescriber;
import app.cache.rx.subscribe.DisposableUtils;
import app.cache.rx.subscribe.IgnoreErrorConsumer;
import app.navigation2.Router;
import app.player.listener.ErrorListener;
import app.player.listener.FinishListener;
import app.player.listener.PrepareListener;
import app.player.listener.SizeListener;
import app.player.listener.StartStopListener;
import app.player.video.VideoPlayer;
import app.result.Result;
import app.statistics.AnalyticsSink;
import app.statistics.RateRepository;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function7;
import ru.vellanix.wifirelite.common.model.entity.Channel;
import ru.vellanix.wifirelite.common.model.entity.Playlist;
import ru.vellanix.wifirelite.common.model.entity.Program;
import ru.vellanix.wifirelite.common.model.entity.Tracking;

/**
 * The player screen. It joins the data streams of one playback (model), the video player, the
 * preroll, the ad policy session, the watch timer, the heartbeat, auto-rotation, analytics and
 * the view. Data is watched between start and stop, playback runs between resume and pause; the
 * view is touched only while started, and everything is shown again on each start, since the
 * view may be new.
 */
public final class PlayerPresenter implements PlayerContract.Presenter {

    /**
     * What the screen shows: loading, the full-screen data error, the content (video with
     * controls), the preroll, or the in-player playback error.
     */
    enum Mode { LOADING, DATA_ERROR, CONTENT, AD, PLAYBACK_ERROR }

    public final PlayerView view;
    public final PlayerRepository model;
    public final ItemFormatter formatter;
    /**
     * Set on the view as its playback source between start and stop, and released only in destroy.
     */
    public final VideoPlayer player;
    public final AdPlaybackController adController;
    public final PlayerVolume volume;
    /**
     * Its tracker is replaced with the current ad session on every UI state, so watched time goes
     * to the latest session.
     */
    public final PlaybackTimer timer;
    public final Router router;
    public final ErrorDescriber errors;
    public final AnalyticsSink analytics;
    /**
     * The heartbeat runs only while live content plays. It is resumed in onPlaybackStarted for
     * live programmes and paused on pause, on playback pause and in destroy.
     */
    public final TrackingSession trackingSession;
    public final RateRepository rate;
    /**
     * Active only between start and stop. Its rotation lock is the fullscreen state that start
     * passes to the view.
     */
    public final AutoRotationController autoRotation;

    /**
     * Cleared on stop so start can subscribe again. It is disposed in destroy, after which RxJava
     * disposes anything added at once.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts false and is one of the combined sources, so toggling the description item re-runs
     * onUiState. It is not reset on stop, so the toggle survives a restart.
     */
    public final BehaviorRelay<Boolean> descriptionExpanded = BehaviorRelay.createDefault(false);

    /**
     * Starts as LOADING and normally changes through setMode. onPlaybackError and finishPreroll
     * also write it directly.
     */
    public Mode mode = Mode.LOADING;
    /**
     * True between start and stop. View updates coming from data and player callbacks check it.
     */
    public boolean started;
    /**
     * True between resume and pause. playContent only starts the player when resumed; otherwise
     * resume starts it later.
     */
    public boolean resumed;

    // The last values of the streams; Results are kept to retry only what failed.
    public Result<?> channelResult;
    public Result<?> playedProgramResult;
    public Result<?> playlistResult;
    public Result<?> programsResult;
    public Result<?> adSessionResult;
    public Channel channel;
    public PlayedProgram playedProgram;
    public Playlist playlist;
    /**
     * Never null: a missing programme list becomes the empty list in onUiState.
     */
    public List<Program> programs = Collections.emptyList();
    public ContentContract.AdSession adSession;
    /**
     * Rebuilt only once channel, played programme, playlist and ad session are all loaded.
     */
    public List<? extends ListItem> items = Collections.emptyList();
    /**
     * The first Error among the checked streams, taken in argument order. showMode(DATA_ERROR)
     * describes it.
     */
    public Throwable dataError;
    /**
     * Set by the player's error callback and cleared by playContent. While it is set, a new UI
     * state does not restart playback.
     */
    public Throwable playbackError;

    // Playback state
    public String playingUrl;
    public boolean playing;
    /**
     * Set by the play/pause button. While it is true, neither resume nor playContent calls
     * player.start.
     */
    public boolean pausedByUser;
    public boolean buffering;
    /**
     * Limits the live or archive analytics event to the first playContent of this presenter.
     */
    public boolean startReported;
    /**
     * Kept so start can restore the volume on a new view.
     */
    public float currentVolume = PlayerVolume.DEFAULT_VOLUME;
    /**
     * The last size reported by the player. It stays zero until one arrives, so start skips the
     * aspect ratio until then.
     */
    public int videoWidth;
    public int videoHeight;

    // Preroll state
    public boolean adChecked;
    /**
     * Set by the first non-null ad state. It keeps reportPreRoll to one call per preroll and
     * decides whether finishPreroll calls adSession.showError.
     */
    public boolean adStarted;
    /**
     * The last state from the ad listener. While it is null, AD mode shows the content view with
     * the progress spinner.
     */
    public AdPlaybackController.AdState adState;

    /**
     * The player listeners registered here are never removed, so they fire whether the screen is
     * started or not. Each handler checks started before it touches the view.
     */
    public PlayerPresenter(PlayerView view,
                           PlayerRepository model,
                           ItemFormatter formatter,
                           VideoPlayer player,
                           AdPlaybackController adController,
                           PlayerVolume volume,
                           PlaybackTimer timer,
                           Router router,
                           ErrorDescriber errors,
                           AnalyticsSink analytics,
                           TrackingSession trackingSession,
                           RateRepository rate,
                           AutoRotationController autoRotation) {
        this.view = view;
        this.model = model;
        this.formatter = formatter;
        this.player = player;
        this.adController = adController;
        this.volume = volume;
        this.timer = timer;
        this.router = router;
        this.errors = errors;
        this.analytics = analytics;
        this.trackingSession = trackingSession;
        this.rate = rate;
        this.autoRotation = autoRotation;

        player.addPrepareListener(new PrepareListener() {
            @Override
            public void onPlay() {
                onPlaybackStarted();
            }

            @Override
            public void onPause() {
                onPlaybackPaused();
            }
        });
        player.addBufferingListener(new StartStopListener() {
            @Override
            public void onBufferingEnd() {
                setBuffering(false);
            }

            @Override
            public void onBufferingStart() {
                setBuffering(true);
            }
        });
        player.setErrorListener(new ErrorListener() {
            @Override
            public void onError(Throwable throwable) {
                onPlaybackError(throwable);
            }
        });
        player.addSizeListener(new SizeListener() {
            @Override
            public void onSizeChanged(int width, int height) {
                videoWidth = width;
                videoHeight = height;
                // The size is stored even when stopped, so start can apply it later. Zero
                // dimensions are never passed on. Rational reduces the fraction, so 1920x1080
                // becomes 16/9.
                if (started && width > 0 && height > 0) {
                    PlayerPresenter.this.view.setAspectRatio(new Rational(width, height));
                }
            }

            @Override
            public void onFirstFrameRendered() {
            }
        });
        player.addFinishListener(new FinishListener() {
            @Override
            public void onFinished() {
                // The end of the stream is handled like a pause: the timer stops, elapsed time is
                // reported and the heartbeat stops.
                onPlaybackPaused();
            }
        });
        // The heartbeat stamps each pixel with the wall-clock time of the playhead.
        trackingSession.timeProvider = new Function0<Long>() {
            @Override
            public Long invoke() {
                return PlayerPresenter.this.player.getWallClockPosition();
            }
        };
    }

    // Lifecycle

    @Override
    public void start() {
        // started is set first because showData and showTimeline return early when it is false.
        started = true;
        // The view gets the player back as its source, since stop detached it.
        view.setPlaybackSource(player);
        view.setVolume(currentVolume);
        if (videoWidth > 0 && videoHeight > 0) {
            view.setAspectRatio(new Rational(videoWidth, videoHeight));
        }

        // Auto-rotation follows the device only on phones.
        autoRotation.isAutoRotateEnabled = !view.isTablet();
        autoRotation.isActive = true;
        // The rotation lock is not cleared on stop, so a screen left in fullscreen comes back in
        // fullscreen.
        view.setFullscreen(autoRotation.isRotationLocked);
        // The orientation subscription is kept in the controller's orientationDisposable, which
        // stop disposes.
        DisposableUtils.replaceDisposable(autoRotation.orientationObserver.orientationObservable
                .subscribe(new AutoRotateObserver<>(autoRotation), IgnoreErrorConsumer.INSTANCE), autoRotation.orientationDisposable);

        // mode is not reset on start, so a screen stopped during the preroll or an error comes
        // back to it.
        showMode(mode);
        showData();
        showPlaybackState();

        // Each programme list is re-emitted at its next boundary by UiDataSourceMapper. switchMap
        // cancels the pending boundary wait when a new list arrives.
        Flowable programsFlow = model.getPrograms().switchMap(new UiDataSourceMapper(this));
        // combineLatest waits until all seven sources have emitted once; the relay emits at once
        // through its default. After that, any emission re-runs onUiState with the latest of the
        // others, delivered on the main thread.
        disposables.add(Flowable.combineLatest(
                model.getChannel(),
                model.getPlayedProgram(),
                model.getPlaylist(),
                programsFlow,
                model.getAdSession(),
                model.getTrackingList(),
                descriptionExpanded.toFlowable(BackpressureStrategy.LATEST),
                new SevenArgFunctionAdapter(new UiStateFunction()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> onUiState((UiState) state), IgnoreErrorConsumer.INSTANCE));
        // The time labels and the seek bar follow the playhead.
        disposables.add(Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(tick -> showTimeline(), IgnoreErrorConsumer.INSTANCE));
    }

    /**
     * Only content mode starts the player here. During the preroll only the controller's
     * foreground flag changes, and playback waits for finishPreroll.
     */
    @Override
    public void resume() {
        resumed = true;
        adController.setInForeground(true);
        // If the user paused with the button and then left the app, the screen comes back paused,
        // because pausedByUser is still true.
        if (mode == Mode.CONTENT && playingUrl != null && !pausedByUser) {
            player.start();
        }
    }

    @Override
    public void pause() {
        resumed = false;
        adController.setInForeground(false);
        // The player, the watch timer and the heartbeat stop together in every mode while the
        // screen is not resumed.
        player.pause();
        timer.pause();
        trackingSession.pause();
    }

    /**
     * Detaches from the view but keeps the loaded fields and flags. clear leaves the composite
     * usable for the next start, unlike dispose in destroy.
     */
    @Override
    public void stop() {
        started = false;
        disposables.clear();
        autoRotation.isActive = false;
        autoRotation.orientationDisposable.disposeCurrent();
        // The watched time so far reaches the ad policy.
        timer.reset();
        // Pairs with setRateShown(true) in onPlaybackStarted, as onPlaybackPaused does.
        rate.setRateShown(false);
        view.setAdView(null);
        view.setPlaybackSource(null);
    }

    /**
     * The ad listener is removed before release, so callbacks the release may produce do not reach
     * finishPreroll.
     */
    @Override
    public void destroy() {
        disposables.dispose();
        trackingSession.pause();
        adController.setListener(null);
        adController.release();
        player.release(false);
    }

    // Data

    public static final class UiState {
        /**
         * One snapshot of the combined streams. The values stay Results so onUiState can tell data
         * from error; anything else counts as not loaded yet.
         */
        public final Result<?> channel;
        public final Result<?> playedProgram;
        public final Result<?> playlist;
        public final Result<?> programs;
        public final Result<?> adSession;
        public final Result<?> trackings;
        public final boolean descriptionExpanded;

        public UiState(Result<?> channel, Result<?> playedProgram, Result<?> playlist, Result<?> programs,
                       Result<?> adSession, Result<?> trackings, boolean descriptionExpanded) {
            this.channel = channel;
            this.playedProgram = playedProgram;
            this.playlist = playlist;
            this.programs = programs;
            this.adSession = adSession;
            this.trackings = trackings;
            this.descriptionExpanded = descriptionExpanded;
        }
    }

    /**
     * Casts the seven untyped combineLatest values in source order. That order must match the
     * arguments in start, since wrong Result casts would go unnoticed and only the last cast is
     * checked as Boolean.
     */
    static final class UiStateFunction implements Function7<Object, Object, Object, Object, Object, Object, Object, Object> {
        @Override
        public Object invoke(Object channel, Object playedProgram, Object playlist, Object programs,
                             Object adSession, Object trackings, Object descriptionExpanded) {
            return new UiState((Result<?>) channel, (Result<?>) playedProgram, (Result<?>) playlist,
                    (Result<?>) programs, (Result<?>) adSession, (Result<?>) trackings,
                    (Boolean) descriptionExpanded);
        }
    }

    /**
     * Emits the programmes at once and again at each programme boundary (the next start or end
     * after now), so the list and its live row refresh exactly then.
     */
    public static final class UiDataSourceMapper implements Function<Object, Publisher<Object>> {
        public final PlayerPresenter presenter;

        public UiDataSourceMapper(PlayerPresenter presenter) {
            this.presenter = presenter;
        }

        /**
         * now emits the list at once, and TimeToSkipFlatMapper derives the wait from it. concatMap
         * feeds each later value back into this same mapper, so the chain repeats boundary after
         * boundary.
         */
        @Override
        public Publisher<Object> apply(Object result) {
            Flowable<Object> now = Flowable.just(result);
            Flowable<Object> atBoundary = (Flowable<Object>) new TimeToSkipFlatMapper(this).invoke(now);
            return now.concatWith(atBoundary.concatMap(this));
        }
    }

    public void onUiState(UiState state) {
        channelResult = state.channel;
        playedProgramResult = state.playedProgram;
        playlistResult = state.playlist;
        programsResult = state.programs;
        adSessionResult = state.adSession;

        // dataOf gives null for anything but Data, so a stream that is still loading or has failed
        // leaves its field null.
        channel = (Channel) dataOf(state.channel);
        playedProgram = (PlayedProgram) dataOf(state.playedProgram);
        playlist = (Playlist) dataOf(state.playlist);
        List<Program> loadedPrograms = (List<Program>) dataOf(state.programs);
        programs = loadedPrograms != null ? loadedPrograms : Collections.<Program>emptyList();
        adSession = (ContentContract.AdSession) dataOf(state.adSession);
        // While the ad session stream is not loaded, the tracker becomes null.
        timer.tracker = adSession;

        List<Tracking> trackings = (List<Tracking>) dataOf(state.trackings);
        // Only a changed list, compared with equals, is pushed, so repeated emissions of the same
        // list leave the heartbeat alone.
        if (trackings != null && !trackings.equals(trackingSession.getTrackings())) {
            trackingSession.setTrackings(trackings);
            if (playing && isLive()) {
                // Restarts the heartbeat with the new list.
                trackingSession.pause();
                trackingSession.resume();
            }
        }

        // Errors win over loading: one failed stream shows the data error even if the others
        // loaded. Programmes are checked here but do not block content when missing, and the
        // tracking list is not checked at all.
        dataError = errorOf(state.channel, state.playedProgram, state.playlist, state.adSession, state.programs);
        if (dataError != null) {
            setMode(Mode.DATA_ERROR);
            return;
        }
        if (channel == null || playedProgram == null || playlist == null || adSession == null) {
            // A stream reloading during the preroll or a playback error keeps that screen instead
            // of the loader.
            if (mode != Mode.AD && mode != Mode.PLAYBACK_ERROR) {
                setMode(Mode.LOADING);
            }
            return;
        }

        items = formatter.items(channel, programs, playedProgram, state.descriptionExpanded);
        showData();

        // adChecked flips before the check, so the policy is asked once per presenter, even when
        // later states arrive or the preroll fails.
        if (!adChecked) {
            adChecked = true;
            // The ad policy decides once per screen whether the preroll is due.
            if (adSession.isAdDue()) {
                startPreroll();
                return;
            }
        }
        // During the preroll, new data only refreshes the list; finishPreroll starts the content.
        if (mode == Mode.AD) {
            return;
        }
        // Playback starts only when the playlist URL differs from the one playing. With URL A
        // playing, a new state carrying A does nothing, while one carrying B calls playContent.
        // After a playback error only the retry button restarts playback.
        if (playbackError == null && !playlist.playlist.equals(playingUrl)) {
            playContent();
        } else if (mode == Mode.LOADING || mode == Mode.DATA_ERROR) {
            // Reached when the same URL is already set, for example after retrying a data error.
            // The screen returns to content or to the pending playback error.
            setMode(playbackError != null ? Mode.PLAYBACK_ERROR : Mode.CONTENT);
        }
    }

    static Object dataOf(Result<?> result) {
        if (result instanceof Result.Data) {
            return ((Result.Data<?>) result).data;
        }
        return null;
    }

    /**
     * An Error without a throwable still counts, as an IllegalStateException, so the error screen
     * has something to describe.
     */
    static Throwable errorOf(Result<?>... results) {
        for (Result<?> result : results) {
            if (result instanceof Result.Error) {
                Throwable throwable = ((Result.Error<?>) result).throwable;
                return throwable != null ? throwable : new IllegalStateException();
            }
        }
        return null;
    }

    /**
     * False while the played programme is not loaded.
     */
    public boolean isLive() {
        return playedProgram != null && playedProgram.isLive;
    }

    // View

    public void setMode(Mode newMode) {
        // Equal modes are skipped, so redrawing the same mode needs a different mode first, as
        // onPlaybackError does.
        if (mode != newMode) {
            mode = newMode;
            if (started) {
                showMode(newMode);
            }
        }
    }

    /**
     * Draws a mode without changing any state. setMode calls it, and start calls it to replay the
     * mode.
     */
    public void showMode(Mode mode) {
        switch (mode) {
            case LOADING:
                view.showLoading();
                break;
            case DATA_ERROR:
                view.showDataError(errors.describe(dataError));
                break;
            case PLAYBACK_ERROR:
                view.showPlaybackError(errors.describe(playbackError));
                break;
            case AD:
                // The controller may not have an ad view yet; AdListener.onReady attaches it
                // later.
                AdPlaybackController.PlayerViewHolder adView = adController.createPlayerView();
                if (adView != null) {
                    view.setAdView(adView);
                }
                if (adState != null) {
                    showAdState(adState);
                } else {
                    // Before the first ad state, the content area with the spinner stands in.
                    view.showContent();
                    view.setProgressShown(true);
                }
                break;
            case CONTENT:
            default:
                // Content mode drops any ad view left from the preroll.
                view.setAdView(null);
                view.showContent();
                // The spinner shows while buffering or not playing, so a paused stream shows it
                // too.
                view.setProgressShown(buffering || !playing);
                break;
        }
    }

    /**
     * Only the channel is required; the other fields may be null here.
     */
    public void showData() {
        if (!started || channel == null) {
            return;
        }
        // Title: the channel; subtitle: the played programme.
        view.showTitle(channel.name);
        Program program = playedProgram != null ? playedProgram.program : null;
        view.showSubtitle(program != null ? program.name : null);
        view.setItems(items);
        // Seeking is for archive playback.
        view.setSeekEnabled(playedProgram != null && !playedProgram.isLive);
        showTimeline();
    }

    public void showPlaybackState() {
        view.setPlaying(playing);
    }

    /**
     * The timeline is the played programme: the labels show its start and end clock times, the
     * seek bar its length, and the position is the playhead inside it.
     */
    public void showTimeline() {
        // Skipped during the preroll and until a programme is loaded.
        if (!started || playedProgram == null || playedProgram.program == null || mode == Mode.AD) {
            return;
        }
        Program program = playedProgram.program;
        // Programme times are stored in seconds and converted to milliseconds.
        long startMs = TimeUnit.SECONDS.toMillis(program.startTimeS);
        long endMs = TimeUnit.SECONDS.toMillis(program.endTimeS);
        view.setTimeline(startMs, endMs);
        if (playedProgram.isLive) {
            // Live: the bar spans the scheduled length, and the position comes from the playhead's
            // wall clock, or the model's time while that is zero or less. For a 3600000 ms
            // programme with the playhead 900000 ms past its start, the position is 900000. A
            // playhead past the end is clamped to 3600000.
            long duration = endMs - startMs;
            view.setDuration(duration);
            long playhead = player.getWallClockPosition();
            if (playhead <= 0) {
                playhead = model.getCurrentTime();
            }
            view.setPosition(Math.max(0L, Math.min(duration, playhead - startMs)));
        } else {
            // Archive: the player's own duration is used, or the scheduled length while the player
            // reports zero or less. A negative position shows as zero.
            int duration = player.getDuration();
            view.setDuration(duration > 0 ? duration : endMs - startMs);
            int position = player.getCurrentPosition();
            view.setPosition(Math.max(0, position));
        }
    }

    // Playback

    public void playContent() {
        // Resets the playback flags to a fresh, buffering start, so the spinner shows until
        // onPlaybackStarted.
        playingUrl = playlist.playlist;
        playbackError = null;
        playing = false;
        buffering = true;
        setMode(Mode.CONTENT);
        if (started) {
            view.setProgressShown(true);
            view.setPlaying(false);
        }
        // The source is set even when paused or stopped. resume calls start later when this call
        // cannot.
        player.setSource(playingUrl);
        if (resumed && !pausedByUser) {
            player.start();
        }
        if (!startReported) {
            startReported = true;
            // Live programmes report the channel name; archive ones also report the programme id
            // as text.
            if (playedProgram.isLive) {
                analytics.reportLiveChannel(channel.name);
            } else {
                analytics.reportPvrEvent(channel.name, String.valueOf(playedProgram.program.id));
            }
        }
    }

    public void onPlaybackStarted() {
        playing = true;
        buffering = false;
        timer.start();
        timer.resume();
        // The heartbeat only runs for live programmes, while the watch timer runs for both.
        if (isLive()) {
            trackingSession.resume();
        }
        rate.setRateShown(true);
        if (started) {
            view.setPlaying(true);
            view.setProgressShown(false);
        }
    }

    /**
     * Called for a user or player pause, for the end of the stream and for a playback error.
     */
    public void onPlaybackPaused() {
        playing = false;
        timer.pause();
        // The watched time so far reaches the ad policy.
        timer.reportElapsedTime();
        trackingSession.pause();
        rate.setRateShown(false);
        if (started) {
            view.setPlaying(false);
        }
    }

    public void setBuffering(boolean buffering) {
        this.buffering = buffering;
        if (started && mode == Mode.CONTENT) {
            view.setProgressShown(buffering);
        }
    }

    public void onPlaybackError(Throwable throwable) {
        playbackError = throwable;
        onPlaybackPaused();
        // Only an error in content or error mode switches the screen; in other modes it is only
        // stored.
        if (mode == Mode.CONTENT || mode == Mode.PLAYBACK_ERROR) {
            // Setting CONTENT first makes setMode see a change, so a second error while one is
            // shown redraws with the new message.
            mode = Mode.CONTENT;
            setMode(Mode.PLAYBACK_ERROR);
        }
    }

    // Preroll

    public void startPreroll() {
        // Clears the last ad's flags and sets the listener before load. The foreground flag starts
        // from resumed, and resume and pause keep it current.
        adStarted = false;
        adState = null;
        setMode(Mode.AD);
        adController.setListener(new AdListener());
        adController.setInForeground(resumed);
        adController.load();
    }

    public void showAdState(AdPlaybackController.AdState state) {
        // Ad times arrive as float seconds: an offset of 5.5 gives 5500 ms.
        final long offsetMs = (long) (state.getAdInfo().offset * 1000.0f);
        final long durationMs = (long) (state.getAdInfo().duration * 1000.0f);
        // Both suppliers read the shared progress counter when called, so the view can poll
        // without new states. Each stops at zero: offset 5000 with 3200 elapsed gives 1800, and
        // with 6000 elapsed gives 0.
        final AtomicLong elapsed = state.getProgressMs();
        view.showAdvertisement(state.getAdInfo().skippable, state.getAdInfo().label,
                new Function0<Long>() {
                    @Override
                    public Long invoke() {
                        return Math.max(0L, offsetMs - elapsed.get());
                    }
                },
                new Function0<Long>() {
                    @Override
                    public Long invoke() {
                        return Math.max(0L, durationMs - elapsed.get());
                    }
                });
    }

    /**
     * Leaves ad mode and plays the content; an ad that was shown resets the policy.
     */
    public void finishPreroll() {
        // Error, finish and cancel all end here; only the first call leaves AD mode.
        if (mode != Mode.AD) {
            return;
        }
        adController.setListener(null);
        adController.release();
        // Only an ad that actually started reaches adSession.showError.
        if (adStarted && adSession != null) {
            adSession.showError();
        }
        adState = null;
        // Written directly: playContent then moves to CONTENT through setMode, which redraws.
        // Without a playlist, onUiState starts playback once one arrives.
        mode = Mode.LOADING;
        if (started) {
            view.setAdView(null);
        }
        if (playlist != null) {
            playContent();
        }
    }

    final class AdListener implements AdPlaybackController.AdEventListener {
        @Override
        public void onReady() {
            // Attaches the ad view only while started and in the preroll; otherwise start's
            // showMode attaches it.
            if (started && mode == Mode.AD) {
                AdPlaybackController.PlayerViewHolder adView = adController.createPlayerView();
                if (adView != null) {
                    view.setAdView(adView);
                }
            }
        }

        @Override
        public void onError(Throwable error) {
            finishPreroll();
        }

        @Override
        public void onFinished() {
            finishPreroll();
        }

        @Override
        public void onStateChanged(AdPlaybackController.AdState state) {
            // A null state is stored but not drawn.
            adState = state;
            if (state != null) {
                if (!adStarted) {
                    adStarted = true;
                    analytics.reportPreRoll();
                }
                if (started) {
                    showAdState(state);
                }
            }
        }

        @Override
        public void onCanceled() {
            finishPreroll();
        }

        @Override
        public void onSkippableChanged(AdPlaybackController.AdState state) {
        }
    }

    // View events

    @Override
    public void onFullscreenButtonClick() {
        // Fullscreen is the controller's rotation lock; the button only toggles it.
        autoRotation.setRotationLock(!autoRotation.isRotationLocked);
    }

    @Override
    public void onChannelsButtonClick() {
        router.showChannels();
    }

    @Override
    public void onActionButtonClick() {
        adController.handleClick();
    }

    /**
     * Retries what failed: the data streams in error, or the playback.
     */
    @Override
    public void onErrorButtonClick() {
        // Moves to LOADING, then retries only the streams whose last Result was an Error. Their
        // new emissions run onUiState again.
        if (mode == Mode.DATA_ERROR) {
            setMode(Mode.LOADING);
            if (channelResult instanceof Result.Error) {
                model.retryChannel();
            }
            if (playedProgramResult instanceof Result.Error) {
                model.retryPlayedProgram();
            }
            if (playlistResult instanceof Result.Error) {
                model.retryPlaylist();
            }
            if (programsResult instanceof Result.Error) {
                model.retryPrograms();
            }
            if (adSessionResult instanceof Result.Error) {
                model.retryAdSession();
            }
        } else if (mode == Mode.PLAYBACK_ERROR && playlist != null) {
            playContent();
        }
    }

    @Override
    public void onPlayPauseClick() {
        // Ignored outside content mode, so the button does nothing during loading, errors or the
        // preroll.
        if (mode != Mode.CONTENT) {
            return;
        }
        // Reads the player's own state rather than playing, and records the choice so resume and
        // playContent respect it.
        if (player.isPlaying()) {
            pausedByUser = true;
            player.pause();
        } else {
            pausedByUser = false;
            player.start();
        }
    }

    @Override
    public void onSeekRequested(long seekPosition) {
        if (mode == Mode.CONTENT && playedProgram != null && !playedProgram.isLive) {
            // Only archive content in content mode seeks; the position is narrowed to int for the
            // player.
            player.seekTo((int) seekPosition);
        }
    }

    @Override
    public void onVolumeChangeRequested(float volume) {
        // Stored so start can restore it on a new view.
        currentVolume = volume;
        player.setVolume(volume);
        view.setVolume(volume);
    }

    @Override
    public void onItemClick(ListItem item) {
        if (item instanceof ListItem.DescriptionItem) {
            // Pushes the opposite of the item's flag into the relay, which re-runs onUiState with
            // the new expansion.
            descriptionExpanded.accept(!((ListItem.DescriptionItem) item).isExpanded);
        } else if (item instanceof ListItem.ProgramItem) {
            ListItem.ProgramItem program = (ListItem.ProgramItem) item;
            // A programme that cannot be played, or that is already playing, is ignored.
            if (!program.isPlayable || program.isPlaying) {
                return;
            }
            // Live programmes open the channel; archive ones open the player for that programme.
            if (program.isLive) {
                router.showChannel(program.channelId);
            } else {
                router.showPlayer(program.channelId, program.getId());
            }
        }
    }

    /**
     * Back leaves fullscreen first.
     */
    @Override
    public boolean onBackPressed() {
        // Returns true when back was used to unlock rotation; false leaves back to the caller.
        if (autoRotation.isRotationLocked) {
            autoRotation.setRotationLock(false);
            return true;
        }
        return false;
    }

    @Override
    public void onSkipButtonClick() {
        // The skip is reported before the controller acts on it.
        analytics.reportAdSkipped();
        adController.skip();
    }
}
