/*
 * Backs the player screen with six cached streams: channel, played program, channel programs,
 * playlist, ad session and trackings. Each one lives in a BehaviorRelay that starts at Loading.
 * Its getter drops repeats with a SameData comparator and composes the relay with a
 * SubscriptionTracker, built from the matching subscribe method and a dispose reference to that
 * stream's DisposableHolder. Each subscribe method starts one upstream load into its relay,
 * mapping items to Data and a failure to Error, unless a load is active or the relay holds an
 * Error. A null programId means live playback, otherwise PVR.
 */
package app.ads.playback;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.result.Result;
import app.advert.ContentContract;
import app.cache.channel.ChannelRepository;
import app.cache.playlist.PlaylistSource;
import app.cache.program.ProgramSource;
import app.clock.Clock;
import app.cache.tracking.TrackingRepository;
import app.cache.rx.subscribe.DisposableHolder;
import app.cache.rx.subscribe.DisposableUtils;
import app.cache.rx.subscribe.IgnoreErrorConsumer;
import app.cache.rx.subscribe.SubscriptionTracker;
import app.statistics.AnalyticsSink;
import com.jakewharton.rxrelay2.BehaviorRelay;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import ru.vellanix.wifirelite.common.model.entity.Channel;
import ru.vellanix.wifirelite.common.model.entity.ContentType;
import ru.vellanix.wifirelite.common.model.entity.Playlist;
import ru.vellanix.wifirelite.common.model.entity.Program;
import ru.vellanix.wifirelite.common.model.entity.Tracking;

public final class PlaybackPresenter implements PlayerRepository {
    /**
     * A non-null programId selects PVR playback. For live streams, channelId chooses what to load,
     * or the repository's selected channel id when channelId is null.
     */
    public final PlayerParameters parameters;
    public final ChannelRepository channelRepository;
    public final ProgramSource programRepository;
    public final PlaylistSource playlistRepository;
    public final ContentContract adProvider;
    public final TrackingRepository trackingRepository;
    public final Clock clock;

    // Live and PVR program
    public final BehaviorRelay<Result<PlayedProgram>> programRelay;
    /**
     * Each tracker is built with its subscribe method and a dispose reference. The retry methods
     * ask it whether anyone is subscribed before reloading.
     */
    public final SubscriptionTracker programLoader;

    // Live and PVR playlist
    public final BehaviorRelay<Result<Playlist>> playlistRelay;
    public final SubscriptionTracker playlistLoader;

    // Channel info
    public final BehaviorRelay<Result<Channel>> channelRelay;
    public final SubscriptionTracker channelLoader;

    // Channel programs
    public final BehaviorRelay<Result<List<Program>>> programsRelay;
    public final SubscriptionTracker programsLoader;

    public final BehaviorRelay<Result<ContentContract.AdSession>> adSessionRelay;
    public final SubscriptionTracker adSessionLoader;

    public final BehaviorRelay<Result<List<Tracking>>> trackingRelay;
    public final SubscriptionTracker trackingLoader;

    /**
     * One holder per stream. Its isActive check keeps a subscribe method from starting a second
     * load, and each new subscription is stored in it through replaceDisposable.
     */
    public final DisposableHolder programDisposable = new DisposableHolder();
    public final DisposableHolder playlistDisposable = new DisposableHolder();
    public final DisposableHolder channelDisposable = new DisposableHolder();
    public final DisposableHolder programsDisposable = new DisposableHolder();
    public final DisposableHolder adSessionDisposable = new DisposableHolder();
    public final DisposableHolder trackingDisposable = new DisposableHolder();

    /**
     * Set on the first ad session and never cleared in this class, so the content type is reported
     * once per presenter, even after resubscribing.
     */
    public final AtomicBoolean sessionTypeSent;

    public PlaybackPresenter(PlayerParameters parameters,
        ChannelRepository channelRepository,
        ProgramSource programRepository,
        PlaylistSource playlistRepository,
        ContentContract adProvider,
        TrackingRepository trackingRepository,
        Clock clock,
        AnalyticsSink analyticsSink,
        boolean isRestored) {
        this.parameters = parameters;
        this.channelRepository = channelRepository;
        this.programRepository = programRepository;
        this.playlistRepository = playlistRepository;
        this.adProvider = adProvider;
        this.trackingRepository = trackingRepository;
        this.clock = clock;

        // Every relay starts at Loading, so early subscribers see Loading until the first load
        // emits.
        programsRelay = BehaviorRelay.createDefault(new Result.Loading<>());
        programsLoader = new SubscriptionTracker(() -> {
            subscribeProgramsData();
            return Unit.INSTANCE;
        }, new ProgramsDisposeRef(programsDisposable));

        channelRelay = BehaviorRelay.createDefault(new Result.Loading<>());
        channelLoader = new SubscriptionTracker(() -> {
            subscribeChannelData();
            return Unit.INSTANCE;
        }, new ChannelDisposeRef(channelDisposable));

        programRelay = BehaviorRelay.createDefault(new Result.Loading<>());
        programLoader = new SubscriptionTracker(() -> {
            subscribePlayedProgramData();
            return Unit.INSTANCE;
        }, new PlayedProgramDisposeRef(programDisposable));

        playlistRelay = BehaviorRelay.createDefault(new Result.Loading<>());
        playlistLoader = new SubscriptionTracker(() -> {
            subscribePlaylistData();
            return Unit.INSTANCE;
        }, new PlaylistDisposeRef(playlistDisposable));

        adSessionRelay = BehaviorRelay.createDefault(new Result.Loading<>());
        adSessionLoader = new SubscriptionTracker(() -> {
            subscribeAdSessionData();
            return Unit.INSTANCE;
        }, new AdSessionDisposeRef(adSessionDisposable));

        trackingRelay = BehaviorRelay.createDefault(new Result.Loading<>());
        trackingLoader = new SubscriptionTracker(() -> {
            subscribeTrackingData();
            return Unit.INSTANCE;
        }, new TrackingDisposeRef(trackingDisposable));

        sessionTypeSent = new AtomicBoolean(false);

        // Playback start is reported only for a new presenter with an id to play. A restored one,
        // or one with neither id, skips it.
        if(!isRestored && (parameters.channelId != null || parameters.programId != null)) {
            analyticsSink.trackPlaybackStart();
        }

        // A fixed channel id is made the repository's selected channel. The no-op IgnoreAction
        // handles completion and RxErrorHandler receives errors.
        if(parameters.channelId != null) {
            channelRepository.selectChannel(parameters.channelId)
                .subscribe(new ActionRunner(IgnoreAction.INSTANCE),
                    new FunctionalConsumer(RxErrorHandler.INSTANCE));
        }
    }

    /**
     * The Error check blocks automatic reloads after a failure. retryAdSession lifts it:
     * currentAdSession returns null for an Error, so the relay is reset to Loading.
     */
    public final void subscribeAdSessionData() {
        if(!adSessionDisposable.isActive() &&
            !(adSessionRelay.getValue() instanceof Result.Error)) {

            // Sessions are observed on the Android main thread, so showContent and the relay
            // updates run there.
            Flowable sessionFlow = adProvider
                .getSessions()
                .observeOn(AndroidSchedulers.mainThread());

            // Reports the content type to the first received ad session only
            final class AdSessionUpdateHandler extends FunctionReference
                implements Function1 {
                @Override
                public Unit invoke(Object session) {
                    PlaybackPresenter presenter = (PlaybackPresenter) receiver;
                    // getAndSet checks and marks in one atomic step. A null programId reports
                    // LIVE, otherwise PVR.
                    if(!presenter.sessionTypeSent.getAndSet(true)) {
                        ((ContentContract.AdSession) session).showContent(presenter.parameters.programId == null ?
                            ContentType.LIVE : ContentType.PVR);
                    }
                    return Unit.INSTANCE;
                }

                public AdSessionUpdateHandler(PlaybackPresenter presenter) {
                    super(1, presenter);
                }

                @Override
                public final String getName() {
                    return "onAdSessionUpdated";
                }

                @Override
                public final KDeclarationContainer getOwner() {
                    return Reflection.getOrCreateKotlinClass(PlaybackPresenter.class);
                }

                @Override
                public final String getSignature() {
                    return "onAdSessionUpdated(Lru/vellanix/wifirelite/common/providers/advertisement/AdvertisementProvider$Session;)V";
                }
            }

            // doOnNext runs before map, so showContent happens before the session reaches the
            // relay. onErrorReturn turns a failure into an Error that holds the last session kept
            // as Data, or null, so the relay ends on that Error instead of the stream failing.
            DisposableUtils.replaceDisposable(sessionFlow
                .doOnNext(new FunctionalConsumer(new AdSessionUpdateHandler(this)))
                .map(session -> new Result.Data<>(session))
                .onErrorReturn(throwable -> new Result.Error<>(
                    currentAdSession(),
                    (Throwable) throwable))
                .subscribe(adSessionRelay, IgnoreErrorConsumer.INSTANCE), adSessionDisposable);
        }
    }

    /**
     * Returns the relay's payload when it holds Data, else null for Loading, Error or no value.
     * The error handlers use it to keep the last good program inside an Error.
     */
    public final PlayedProgram currentProgram() {
        Result<PlayedProgram> value = programRelay.getValue();
        if(value instanceof Result.Data) {
            return ((Result.Data<PlayedProgram>) value).data;
        } else {
            return null;
        }
    }

    public final void subscribeChannelData() {
        if(!channelDisposable.isActive() &&
            !(channelRelay.getValue() instanceof Result.Error)) {
            Long channelId = parameters.channelId;
            // Without a channelId, the values of getSelectedChannelId are passed on as the channel
            // id.
            Flowable channelIdFlow = channelId == null ?
                channelRepository.getSelectedChannelId() :
                Flowable.just(channelId);
            // switchMap drops the previous channel lookup when a new id arrives, so only the
            // latest selected channel reaches the relay.
            DisposableUtils.replaceDisposable(channelIdFlow
                .switchMap(id -> channelRepository.getChannel((Long) id))
                .map(data -> new Result.Data<>(data))
                .onErrorReturn(error -> new Result.Error<>(
                    currentChannel(),
                    (Throwable) error))
                .subscribe(channelRelay, IgnoreErrorConsumer.INSTANCE), channelDisposable);
        }
    }

    /**
     * Same unwrap as currentProgram, for the channel.
     */
    public final Channel currentChannel() {
        Result<Channel> value = channelRelay.getValue();
        if(value instanceof Result.Data) {
            return ((Result.Data<Channel>) value).data;
        } else {
            return null;
        }
    }

    /**
     * Live mode follows the channel's live program through LiveProgramFunction. PVR mode loads the
     * single program with programId.
     */
    public final void subscribePlayedProgramData() {
        if(!programDisposable.isActive() &&
            !(programRelay.getValue() instanceof Result.Error)) {
            Long programId = parameters.programId;
            Flowable programFlow;
            if(programId == null) {
                Long channelId = parameters.channelId;
                Flowable channelIdFlow = channelId == null ?
                    channelRepository.getSelectedChannelId() :
                    Flowable.just(channelId);
                programFlow = channelIdFlow.switchMap(
                    new FunctionalMapper(new LiveProgramFunction(programRepository)));
            } else {
                programFlow = programRepository.loadProgram(programId);
            }
            // The live flag is fixed for this presenter and paired with every emitted program in
            // PlayedProgram.
            boolean live = parameters.programId == null;
            DisposableUtils.replaceDisposable(programFlow
                .map(program ->
                    new Result.Data<>(new PlayedProgram(live, (Program) program)))
                .onErrorReturn(throwable -> new Result.Error<>(
                    currentProgram(),
                    (Throwable) throwable))
                .subscribe(programRelay, IgnoreErrorConsumer.INSTANCE), programDisposable);
        }
    }

    /**
     * Besides the usual active and Error checks, this also skips when trackings are already held
     * as Data, so a loaded list is not fetched again. This class has no retry method for this
     * stream.
     */
    private void subscribeTrackingData() {
        if(!trackingDisposable.isActive() &&
            !(trackingRelay.getValue() instanceof Result.Error)
                && currentTrackingList() == null) {

            // Trackings are loaded for live playback only
            Flowable trackingFlow;
            if(parameters.programId == null) {
                Long channelId = parameters.channelId;
                Flowable channelIdFlow = channelId == null ?
                    channelRepository.getSelectedChannelId() :
                    Flowable.just(channelId);
                FunctionalMapper trackingsMapper = new FunctionalMapper(
                    new TrackingsFunctionReference(trackingRepository));
                // switchMapSingle requests one list per channel id and cancels a pending request
                // when the id changes.
                trackingFlow = channelIdFlow.switchMapSingle(trackingsMapper);
            } else {
                // PVR playback gets one empty list at once instead of a request.
                trackingFlow = Flowable.just(EmptyList.INSTANCE);
            }

            DisposableUtils.replaceDisposable(trackingFlow
                .map(new ListWrapperMapper<>(this))
                .onErrorReturn(new ThrowableToResultFunction<>(this))
                .subscribe(trackingRelay, IgnoreErrorConsumer.INSTANCE), trackingDisposable);
        }
    }

    /**
     * Unwraps Data as the other current methods do. A null result is what lets
     * subscribeTrackingData start a load.
     */
    private List<Tracking> currentTrackingList() {
        Result<List<Tracking>> value = trackingRelay.getValue();
        if(value instanceof Result.Data) {
            return ((Result.Data<List<Tracking>>) value).data;
        } else {
            return null;
        }
    }

    @Override
    public Long findNextBoundaryTime(List<Program> list) {
        // The clock gives milliseconds and programs hold seconds, so now is truncated to whole
        // seconds before comparing.
        long currentTimeS = TimeUnit.MILLISECONDS.toSeconds(clock.now());

        long time = Long.MAX_VALUE;
        // Finds the earliest instant after now where a program starts or ends. An upcoming program
        // counts by its start, a running one by its end, and a finished one not at all. Example:
        // now 1000 s with programs 900–1100, 1100–1300 and 500–800 gives min(1100, 1100) = 1100 s.
        for(Program program : list) {
            if(program.startTimeS > currentTimeS) {
                if(time > program.startTimeS) {
                    time = program.startTimeS;
                }
                continue;
            }
            if(program.endTimeS > currentTimeS) {
                if(time > program.endTimeS) {
                    time = program.endTimeS;
                }
            }
        }

        // Long.MAX_VALUE means no boundary was found, as for an empty list or only finished
        // programs, and yields null. Otherwise the seconds go back to milliseconds, so 1100 s
        // becomes 1100000 ms.
        return time == Long.MAX_VALUE ? null : TimeUnit.SECONDS.toMillis(time);
    }

    /**
     * Live mode follows the channel's playlist through ChannelPlaylistFunction. PVR mode loads the
     * playlist for programId.
     */
    public final void subscribePlaylistData() {
        if(!playlistDisposable.isActive() &&
            !(playlistRelay.getValue() instanceof Result.Error)) {
            Long programId = parameters.programId;
            Flowable playlistFlow;
            if(programId == null) {
                Long channelId = parameters.channelId;
                Flowable channelIdFlow = channelId == null ?
                    channelRepository.getSelectedChannelId() :
                    Flowable.just(channelId);
                playlistFlow = channelIdFlow.switchMap(
                    new FunctionalMapper(new ChannelPlaylistFunction(playlistRepository)));
            } else {
                playlistFlow = playlistRepository.loadPvrPlaylist(programId);
            }

            DisposableUtils.replaceDisposable(playlistFlow
                .map(playlist -> new Result.Data<>(playlist))
                .onErrorReturn(throwable -> new Result.Error<>(
                    currentPlaylist(),
                    (Throwable) throwable))
                .subscribe(playlistRelay, IgnoreErrorConsumer.INSTANCE), playlistDisposable);
        }
    }

    /**
     * Unwrapped Data or null; this value is kept in an Error when the playlist load fails.
     */
    public final Playlist currentPlaylist() {
        Result<Playlist> value = playlistRelay.getValue();
        if(value instanceof Result.Data) {
            return ((Result.Data<Playlist>) value).data;
        } else {
            return null;
        }
    }

    /**
     * Unwrapped Data or null. It is used both as the Error payload and by retryAdSession to decide
     * whether to reset to Loading.
     */
    public final ContentContract.AdSession currentAdSession() {
        Result<ContentContract.AdSession> value = adSessionRelay.getValue();
        if(value instanceof Result.Data) {
            return ((Result.Data<ContentContract.AdSession>) value).data;
        } else {
            return null;
        }
    }

    /**
     * The programs list always follows a channel, in PVR mode too, because programId is not read
     * here. switchMap keeps only the latest channel's list.
     */
    public final void subscribeProgramsData() {
        if(!programsDisposable.isActive() &&
            !(programsRelay.getValue() instanceof Result.Error)) {

            Long channelId = parameters.channelId;
            Flowable channelIdFlow = channelId == null ?
                channelRepository.getSelectedChannelId() :
                Flowable.just(channelId);

            DisposableUtils.replaceDisposable(channelIdFlow
                .switchMap(id -> programRepository.loadChannelPrograms((Long) id))
                .map(list -> new Result.Data<>(list))
                .onErrorReturn(throwable -> new Result.Error<>(
                    currentPrograms(),
                    (Throwable) throwable))
                .subscribe(programsRelay, IgnoreErrorConsumer.INSTANCE), programsDisposable);
        }
    }

    /**
     * Null for anything but Data, which is what lets retryPrograms reset an Error to Loading.
     */
    public final List<Program> currentPrograms() {
        Result<List<Program>> value = programsRelay.getValue();
        if(value instanceof Result.Data) {
            return ((Result.Data<List<Program>>) value).data;
        } else {
            return null;
        }
    }

    @Override
    public Flowable<Result<Channel>> getChannel() {
        // The comparator stops equal repeats, such as two Loading values, from reaching
        // subscribers. compose applies channelLoader, and LATEST keeps only the newest value for a
        // slow consumer.
        Observable distinct = channelRelay.distinctUntilChanged(new BiPredicateAdapter(ChannelSameData.INSTANCE));
        return distinct.compose(channelLoader).toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<Result<Playlist>> getPlaylist() {
        Observable distinct = playlistRelay.distinctUntilChanged(new BiPredicateAdapter(PlaylistSameData.INSTANCE));
        // Same chain as getChannel, with the playlist comparator and loader.
        return distinct.compose(playlistLoader).toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<Result<PlayedProgram>> getPlayedProgram() {
        Observable distinct = programRelay.distinctUntilChanged(new BiPredicateAdapter(PlayedProgramSameData.INSTANCE));
        // Same chain for the played program. The comparator sees PlayedProgram values, so equality
        // follows PlayedProgram.equals.
        return distinct.compose(programLoader).toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<Result<List<Program>>> getPrograms() {
        Observable distinct = programsRelay.distinctUntilChanged(new BiPredicateAdapter(ProgramsSameData.INSTANCE));
        return distinct.compose(programsLoader).toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<Result<List<Tracking>>> getTrackingList() {
        Observable distinct = trackingRelay.distinctUntilChanged(new BiPredicateAdapter(TrackingSameData.INSTANCE));
        return distinct.compose(trackingLoader).toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<Result<ContentContract.AdSession>> getAdSession() {
        Observable distinct = adSessionRelay.distinctUntilChanged(new BiPredicateAdapter(AdSessionSameData.INSTANCE));
        // Same chain for ad sessions. A new subscriber first gets the relay's latest value, so a
        // late subscriber still sees the current session.
        return distinct.compose(adSessionLoader).toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public void retryPrograms() {
        // A relay without Data, whether Loading or Error, goes back to Loading, which clears the
        // Error block in subscribeProgramsData. Cached Data stays, so subscribers keep the last
        // list.
        if(currentPrograms() == null) {
            programsRelay.accept(new Result.Loading<>());
        }
        // Reloads only while the tracker reports subscribers; with none, nothing starts here.
        if(programsLoader.hasSubscribers()) {
            subscribeProgramsData();
        }
    }

    /**
     * Same refresh as retryPrograms, for the channel stream.
     */
    @Override
    public void retryChannel() {
        if(currentChannel() == null) {
            channelRelay.accept(new Result.Loading<>());
        }
        if(channelLoader.hasSubscribers()) {
            subscribeChannelData();
        }
    }

    /**
     * Same refresh as retryPrograms, for the playlist stream.
     */
    @Override
    public void retryPlaylist() {
        if(currentPlaylist() == null) {
            playlistRelay.accept(new Result.Loading<>());
        }
        if(playlistLoader.hasSubscribers()) {
            subscribePlaylistData();
        }
    }

    /**
     * Same refresh as retryPrograms, for the ad session stream.
     */
    @Override
    public void retryAdSession() {
        if(currentAdSession() == null) {
            adSessionRelay.accept(new Result.Loading<>());
        }
        if(adSessionLoader.hasSubscribers()) {
            subscribeAdSessionData();
        }
    }

    /**
     * Same refresh as retryPrograms, for the played program stream.
     */
    @Override
    public void retryPlayedProgram() {
        if(currentProgram() == null) {
            programRelay.accept(new Result.Loading<>());
        }
        if(programLoader.hasSubscribers()) {
            subscribePlayedProgramData();
        }
    }

    @Override
    public long getElapsedTime(Program program) {
        // Milliseconds since the start, clamped to 0..duration. Example: start 1000 s, end 1600 s
        // and now 1300000 ms give min(max(1300000 - 1000000, 0), 600000) = 300000. Before the
        // start this is 0, and after the end it is 600000.
        long programDurationMs = TimeUnit.SECONDS.toMillis(program.endTimeS - program.startTimeS);
        return Math.min(Math.max(clock.now() - TimeUnit.SECONDS.toMillis(program.startTimeS), 0L), programDurationMs);
    }

    @Override
    public long getProgramDuration(Program program) {
        // For 1000 s to 1600 s this is 600 × 1000 = 600000 ms.
        return TimeUnit.SECONDS.toMillis(program.endTimeS - program.startTimeS);
    }

    @Override
    public long getCurrentTime() {
        // Raw clock milliseconds, the same base that getElapsedTime compares against.
        return clock.now();
    }
}
