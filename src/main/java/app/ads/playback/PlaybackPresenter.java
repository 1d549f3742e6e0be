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
import app.cache.tracking.TrackingRepository2;
import app.cache.rx.subscribe.DisposableHolder;
import app.cache.rx.subscribe.DisposableUtils;
import app.cache.rx.subscribe.IgnoreErrorConsumer;
import app.cache.rx.subscribe.SubscriptionTracker;
import app.statistics.AnalyticsSink;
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

/**
 * Loads the channel, played program, playlist, channel programs, ad session and trackings for one
 * playback, each into its own relay of Result. Every stream follows the same rule. It is
 * subscribed only when its holder is inactive and the relay does not hold an Error. A failure
 * keeps the last Data inside the Error.
 */
public final class PlaybackPresenter implements PlayerRepository {
    public final PlayerParameters settings;
    public final ChannelRepository channelRepository;
    public final ProgramSource programRepository;
    public final PlaylistSource playlistRepository;
    public final ContentContract adProvider;
    public final TrackingRepository2 trackingRepository;
    public final Clock clock;

    // Live and PVR program
    public final k.d.a.b<Result<PlayedProgram>> programRelay;
    public final SubscriptionTracker programLoader;

    // Live and PVR playlist
    public final k.d.a.b<Result<Playlist>> playlistRelay;
    public final SubscriptionTracker playlistLoader;

    // Channel info
    public final k.d.a.b<Result<Channel>> channelRelay;
    public final SubscriptionTracker channelLoader;

    // Channel programs
    public final k.d.a.b<Result<List<Program>>> programsRelay;
    public final SubscriptionTracker programsLoader;

    public final k.d.a.b<Result<ContentContract.AdSession>> adSessionRelay;
    public final SubscriptionTracker adSessionLoader;

    public final k.d.a.b<Result<List<Tracking>>> trackingRelay;
    public final SubscriptionTracker trackingLoader;

    public final DisposableHolder programDisposable = new DisposableHolder();
    public final DisposableHolder playlistDisposable = new DisposableHolder();
    public final DisposableHolder channelDisposable = new DisposableHolder();
    public final DisposableHolder programsDisposable = new DisposableHolder();
    public final DisposableHolder adSessionDisposable = new DisposableHolder();
    public final DisposableHolder trackingDisposable = new DisposableHolder();

    /**
     * Set once the content type has been reported to an ad session, and never reset afterwards.
     */
    public final AtomicBoolean sessionTypeSent;

    public PlaybackPresenter(PlayerParameters settings,
        ChannelRepository channelRepository,
        ProgramSource programRepository,
        PlaylistSource playlistRepository,
        ContentContract adProvider,
        TrackingRepository2 trackingRepository,
        Clock clock,
        AnalyticsSink analyticsSink,
        boolean isRestored) {
        this.settings = settings;
        this.channelRepository = channelRepository;
        this.programRepository = programRepository;
        this.playlistRepository = playlistRepository;
        this.adProvider = adProvider;
        this.trackingRepository = trackingRepository;
        this.clock = clock;

        // Every relay starts as Loading. Each loader pairs its subscribe method with disposal of
        // the matching holder.
        programsRelay = new k.d.a.b<>(new Result.Loading<>());
        programsLoader = new SubscriptionTracker(() -> {
            subscribeProgramsData();
            return Unit.INSTANCE;
        }, new ProgramsDisposeRef(programsDisposable));

        channelRelay = new k.d.a.b<>(new Result.Loading<>());
        channelLoader = new SubscriptionTracker(() -> {
            subscribeChannelData();
            return Unit.INSTANCE;
        }, new ChannelDisposeRef(channelDisposable));

        programRelay = new k.d.a.b<>(new Result.Loading<>());
        programLoader = new SubscriptionTracker(() -> {
            subscribePlayedProgramData();
            return Unit.INSTANCE;
        }, new PlayedProgramDisposeRef(programDisposable));

        playlistRelay = new k.d.a.b<>(new Result.Loading<>());
        playlistLoader = new SubscriptionTracker(() -> {
            subscribePlaylistData();
            return Unit.INSTANCE;
        }, new PlaylistDisposeRef(playlistDisposable));

        adSessionRelay = new k.d.a.b<>(new Result.Loading<>());
        adSessionLoader = new SubscriptionTracker(() -> {
            subscribeAdSessionData();
            return Unit.INSTANCE;
        }, new AdSessionDisposeRef(adSessionDisposable));

        trackingRelay = new k.d.a.b<>(new Result.Loading<>());
        trackingLoader = new SubscriptionTracker(() -> {
            subscribeTrackingData();
            return Unit.INSTANCE;
        }, new TrackingDisposeRef(trackingDisposable));

        sessionTypeSent = new AtomicBoolean(false);

        // Playback start is reported only for a fresh presenter, not a restored one, and only when
        // it has a channel or a program to play.
        if(!isRestored && (settings.channelId != null || settings.programId != null)) {
            analyticsSink.trackPlaybackStart();
        }

        // The channel refresh runs once at construction. Its completion is ignored and its errors
        // are swallowed by RxErrorHandler.
        if(settings.channelId != null) {
            channelRepository.refreshChannels(settings.channelId)
                .i(new ActionRunner(IgnoreAction.INSTANCE),
                    new FunctionalConsumer(RxErrorHandler.INSTANCE));
        }
    }

    public final void subscribeAdSessionData() {
        // A held Error blocks resubscription until the value is replaced by Loading, which the
        // lifecycle methods below do.
        if(!adSessionDisposable.isActive() &&
            !(adSessionRelay.p() instanceof Result.Error)) {

            m.a.h_2 sessionFlow = adProvider
                .getView()
                .w(m.a.y.a.a.a());

            // Reports the content type to the first received ad session only
            final class AdSessionUpdateHandler extends FunctionReference
                implements Function1<ContentContract.AdSession, Unit> {
                @Override
                public Unit invoke(ContentContract.AdSession session) {
                    PlaybackPresenter presenter = (PlaybackPresenter) receiver;
                    // getAndSet makes the report happen once even if sessions arrive concurrently.
                    // Later sessions keep whatever content type they already have.
                    if(!presenter.sessionTypeSent.getAndSet(true)) {
                        // No programId means live playback; otherwise it is PVR.
                        session.setContentType(presenter.settings.programId == null ?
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

            // The error branch reads currentAdSession() at the moment of failure, so the Error
            // keeps the last session received, or null if none arrived.
            DisposableUtils.replaceDisposable(sessionFlow
                .n(new FunctionalConsumer(new AdSessionUpdateHandler(this)))
                .v(session -> new Result.Data<>(session))
                .x(throwable -> new Result.Error<>(
                    currentAdSession(),
                    (Throwable) throwable))
                .z(adSessionRelay, IgnoreErrorConsumer.INSTANCE), adSessionDisposable);
        }
    }

    /**
     * Returns the program only while the relay holds Data. Both Loading and Error give null.
     */
    public final PlayedProgram currentProgram() {
        Result<PlayedProgram> value = programRelay.p();
        if(value instanceof Result.Data) {
            return ((Result.Data<PlayedProgram>) value).data;
        } else {
            return null;
        }
    }

    public final void subscribeChannelData() {
        if(!channelDisposable.isActive() &&
            !(channelRelay.p() instanceof Result.Error)) {
            Long channelId = settings.channelId;
            // Without a channelId, the values of getCategoriesVersion are passed on as the channel
            // id.
            m.a.h_2 channelIdFlow = channelId == null ?
                channelRepository.getCategoriesVersion() :
                m.a.h_2.u(channelId);
            DisposableUtils.replaceDisposable(channelIdFlow
                .D(id -> channelRepository.getChannel((Long) id))
                .v(data -> new Result.Data<>(data))
                .x(error -> new Result.Error<>(
                    currentChannel(),
                    (Throwable) error))
                .z(channelRelay, IgnoreErrorConsumer.INSTANCE), channelDisposable);
        }
    }

    public final Channel currentChannel() {
        Result<Channel> value = channelRelay.p();
        if(value instanceof Result.Data) {
            return ((Result.Data<Channel>) value).data;
        } else {
            return null;
        }
    }

    public final void subscribePlayedProgramData() {
        if(!programDisposable.isActive() &&
            !(programRelay.p() instanceof Result.Error)) {
            Long programId = settings.programId;
            m.a.h_2 programFlow;
            if(programId == null) {
                Long channelId = settings.channelId;
                m.a.h_2 channelIdFlow = channelId == null ?
                    channelRepository.getCategoriesVersion() :
                    m.a.h_2.u(channelId);
                programFlow = channelIdFlow.D(
                    new FunctionalMapper(new LiveProgramFunction(programRepository)));
            } else {
                programFlow = programRepository.loadProgram(programId);
            }
            // Live is decided by programId alone, so a PVR program never comes from the channel
            // stream.
            boolean live = settings.programId == null;
            DisposableUtils.replaceDisposable(programFlow
                .v(program ->
                    new Result.Data<>(new PlayedProgram(live, (Program) program)))
                .x(throwable -> new Result.Error<>(
                    currentProgram(),
                    (Throwable) throwable))
                .z(programRelay, IgnoreErrorConsumer.INSTANCE), programDisposable);
        }
    }

    /**
     * Unlike the other streams, trackings are loaded at most once. A held Data list, even an empty
     * one, stops any further subscribe.
     */
    private void subscribeTrackingData() {
        if(!trackingDisposable.isActive() &&
            !(trackingRelay.p() instanceof Result.Error)
                && currentTrackingList() == null) {

            // Trackings are loaded for live playback only
            m.a.h_2 trackingFlow;
            if(settings.programId == null) {
                Long channelId = settings.channelId;
                m.a.h_2 channelIdFlow = channelId == null ?
                    channelRepository.getCategoriesVersion() :
                    m.a.h_2.u(channelId);
                FunctionalMapper trackingsMapper = new FunctionalMapper(
                    new TrackingsFunctionReference(trackingRepository));
                m.a.d0.b.b.a(trackingsMapper, "mapper is null");
                trackingFlow = new m.a.d0.e.d.c<>(channelIdFlow, trackingsMapper, false);
            } else {
                // PVR playback gets an empty tracking list, so the relay still moves from Loading
                // to Data.
                trackingFlow = m.a.h_2.u(EmptyList.INSTANCE);
            }

            DisposableUtils.replaceDisposable(trackingFlow
                .v(new ListWrapperMapper<>(this))
                .x(new TrackingErrorMapper<>(this))
                .z(trackingRelay, IgnoreErrorConsumer.INSTANCE), trackingDisposable);
        }
    }

    /**
     * Null also covers Loading and Error.
     */
    private List<Tracking> currentTrackingList() {
        Result<List<Tracking>> value = trackingRelay.p();
        if(value instanceof Result.Data) {
            return ((Result.Data<List<Tracking>>) value).data;
        } else {
            return null;
        }
    }

    /**
     * Returns the nearest upcoming boundary in milliseconds: either the start of a future program
     * or the end of one that is running. It returns null if the list is empty or every program has
     * ended. Example: with now at 1000 s, programs 900–1200 and 1200–1500 give 1,200,000.
     */
    @Override
    public Long findProgramIndex(List<Program> list) {
        long currentTimeS = TimeUnit.MILLISECONDS.toSeconds(clock.now());

        long time = Long.MAX_VALUE;
        for(Program program : list) {
            // For a future program, only its start counts.
            if(program.startTimeS > currentTimeS) {
                if(time > program.startTimeS) {
                    time = program.startTimeS;
                }
                continue;
            }
            // A program that started at or before now counts by its end; programs that have ended
            // are skipped.
            if(program.endTimeS > currentTimeS) {
                if(time > program.endTimeS) {
                    time = program.endTimeS;
                }
            }
        }

        // Long.MAX_VALUE is left only when no boundary was found.
        return time == Long.MAX_VALUE ? null : TimeUnit.SECONDS.toMillis(time);
    }

    public final void subscribePlaylistData() {
        if(!playlistDisposable.isActive() &&
            !(playlistRelay.p() instanceof Result.Error)) {
            Long programId = settings.programId;
            m.a.h_2 playlistFlow;
            if(programId == null) {
                Long channelId = settings.channelId;
                m.a.h_2 channelIdFlow = channelId == null ?
                    channelRepository.getCategoriesVersion() :
                    m.a.h_2.u(channelId);
                playlistFlow = channelIdFlow.D(
                    new FunctionalMapper(new ChannelPlaylistFunction(playlistRepository)));
            } else {
                // A PVR playlist is loaded by programId, and channelId is not used.
                playlistFlow = playlistRepository.loadPvrPlaylist(programId);
            }

            DisposableUtils.replaceDisposable(playlistFlow
                .v(playlist -> new Result.Data<>(playlist))
                .x(throwable -> new Result.Error<>(
                    currentPlaylist(),
                    (Throwable) throwable))
                .z(playlistRelay, IgnoreErrorConsumer.INSTANCE), playlistDisposable);
        }
    }

    public final Playlist currentPlaylist() {
        Result<Playlist> value = playlistRelay.p();
        if(value instanceof Result.Data) {
            return ((Result.Data<Playlist>) value).data;
        } else {
            return null;
        }
    }

    public final ContentContract.AdSession currentAdSession() {
        Result<ContentContract.AdSession> value = adSessionRelay.p();
        if(value instanceof Result.Data) {
            return ((Result.Data<ContentContract.AdSession>) value).data;
        } else {
            return null;
        }
    }

    public final void subscribeProgramsData() {
        if(!programsDisposable.isActive() &&
            !(programsRelay.p() instanceof Result.Error)) {

            Long channelId = settings.channelId;
            m.a.h_2 channelIdFlow = channelId == null ?
                channelRepository.getCategoriesVersion() :
                m.a.h_2.u(channelId);

            DisposableUtils.replaceDisposable(channelIdFlow
                .D(id -> programRepository.loadChannelPrograms((Long) id))
                .v(list -> new Result.Data<>(list))
                .x(throwable -> new Result.Error<>(
                    currentPrograms(),
                    (Throwable) throwable))
                .z(programsRelay, IgnoreErrorConsumer.INSTANCE), programsDisposable);
        }
    }

    public final List<Program> currentPrograms() {
        Result<List<Program>> value = programsRelay.p();
        if(value instanceof Result.Data) {
            return ((Result.Data<List<Program>>) value).data;
        } else {
            return null;
        }
    }

    /**
     * Consecutive values are compared with ChannelSameData, and channelLoader is attached to the
     * stream; the other getters follow the same pattern with their own pair.
     */
    @Override
    public m.a.h_2<Result<Channel>> getChannel() {
        m.a.o_2 distinct = channelRelay.j(new FunctionalBiPredicate(ChannelSameData.INSTANCE));
        return distinct.h(channelLoader).o(m.a.a.LATEST);
    }

    @Override
    public m.a.h_2<Result<Playlist>> getPlaylist() {
        m.a.o_2 distinct = playlistRelay.j(new FunctionalBiPredicate(PlaylistSameData.INSTANCE));
        return distinct.h(playlistLoader).o(m.a.a.LATEST);
    }

    @Override
    public m.a.h_2<Result<PlayedProgram>> getProgram() {
        m.a.o_2 distinct = programRelay.j(new FunctionalBiPredicate(PlayedProgramSameData.INSTANCE));
        return distinct.h(programLoader).o(m.a.a.LATEST);
    }

    @Override
    public m.a.h_2<Result<List<Program>>> getPrograms() {
        m.a.o_2 distinct = programsRelay.j(new FunctionalBiPredicate(ProgramsSameData.INSTANCE));
        return distinct.h(programsLoader).o(m.a.a.LATEST);
    }

    @Override
    public m.a.h_2<Result<List<Tracking>>> getTrackingList() {
        m.a.o_2 distinct = trackingRelay.j(new FunctionalBiPredicate(TrackingSameData.INSTANCE));
        return distinct.h(trackingLoader).o(m.a.a.LATEST);
    }

    @Override
    public m.a.h_2<Result<ContentContract.AdSession>> getTrackingState() {
        m.a.o_2 distinct = adSessionRelay.j(new FunctionalBiPredicate(AdSessionSameData.INSTANCE));
        return distinct.h(adSessionLoader).o(m.a.a.LATEST);
    }

    /**
     * Only the programs stream is refreshed here. Any value that is not Data, including an Error,
     * is replaced by Loading so the guard in subscribeProgramsData does not block. It then
     * resubscribes only if the loader has subscribers.
     */
    @Override
    public void resume() {
        if(currentPrograms() == null) {
            programsRelay.accept(new Result.Loading<>());
        }
        if(programsLoader.hasSubscribers()) {
            subscribeProgramsData();
        }
    }

    /**
     * Same refresh as resume, for the channel stream.
     */
    @Override
    public void stop() {
        if(currentChannel() == null) {
            channelRelay.accept(new Result.Loading<>());
        }
        if(channelLoader.hasSubscribers()) {
            subscribeChannelData();
        }
    }

    /**
     * Same refresh as resume, for the playlist stream.
     */
    @Override
    public void pause() {
        if(currentPlaylist() == null) {
            playlistRelay.accept(new Result.Loading<>());
        }
        if(playlistLoader.hasSubscribers()) {
            subscribePlaylistData();
        }
    }

    /**
     * Same refresh as resume, for the ad session stream.
     */
    @Override
    public void start() {
        if(currentAdSession() == null) {
            adSessionRelay.accept(new Result.Loading<>());
        }
        if(adSessionLoader.hasSubscribers()) {
            subscribeAdSessionData();
        }
    }

    /**
     * Same refresh as resume, for the played program stream.
     */
    @Override
    public void release() {
        if(currentProgram() == null) {
            programRelay.accept(new Result.Loading<>());
        }
        if(programLoader.hasSubscribers()) {
            subscribePlayedProgramData();
        }
    }

    /**
     * Elapsed time into the program in ms, clamped to 0 before the start and to the program length
     * after the end. Example: for a program from 1000 s to 4600 s, now 2,000,000 ms gives
     * 1,000,000, and now 5,000,000 ms gives 3,600,000.
     */
    @Override
    public long getProgramStartTime(Program program) {
        long programDurationMs = TimeUnit.SECONDS.toMillis(program.endTimeS - program.startTimeS);
        return Math.min(Math.max(clock.now() - TimeUnit.SECONDS.toMillis(program.startTimeS), 0L), programDurationMs);
    }

    /**
     * Program length in ms, independent of the clock. For example, 1000 s to 4600 s gives
     * 3,600,000.
     */
    @Override
    public long getProgramEndTime(Program program) {
        return TimeUnit.SECONDS.toMillis(program.endTimeS - program.startTimeS);
    }

    @Override
    public long getCurrentTime() {
        return clock.now();
    }
}
