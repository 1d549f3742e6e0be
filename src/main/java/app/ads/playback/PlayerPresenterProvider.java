package app.ads.playback;

import javax.inject.Provider;

import app.cache.rx.error.ErrorDescriber;
import app.navigation2.Router;
import app.player.video.VideoPlayer;
import app.statistics.AnalyticsSink;
import app.statistics.RateRepository;
import dagger.internal.Factory;
import ru.vellanix.wifirelite.screens.player.PlayerPresenter;

/**
 * Factory for PlayerPresenter; each get() fetches every dependency again and builds a new
 * presenter.
 */
public final class PlayerPresenterProvider implements Factory {
    public final Provider<AutoRotationController> playerProvider;
    public final Provider<PlayerRepository> repositoryProvider;
    public final Provider<Router> detectorProvider;
    public final Provider<ErrorDescriber> trackingProvider;
    public final Provider<PlayerView> viewProvider;
    public final Provider<PlaybackTimer> stateProvider;
    public final Provider<AnalyticsSink> clockProvider;
    public final Provider<RateRepository> routerProvider;
    public final Provider<PlayerVolume> eventProvider;
    public final Provider<ItemFormatter> sourceProvider;
    public final Provider<AdPlaybackController> parametersProvider;
    public final Provider<TrackingSession> schedulerProvider;
    public final Provider<VideoPlayer> playbackProvider;

    /**
     * Field names do not describe the providers they hold, so wire by type and position, not by
     * field name.
     */
    public PlayerPresenterProvider(Provider<PlayerView> aVar, Provider<PlayerRepository> aVar2, Provider<ItemFormatter> aVar3, Provider<VideoPlayer> aVar4, Provider<AdPlaybackController> aVar5, Provider<PlayerVolume> aVar6, Provider<PlaybackTimer> aVar7, Provider<Router> aVar8, Provider<ErrorDescriber> aVar9, Provider<AnalyticsSink> aVar10, Provider<TrackingSession> aVar11, Provider<RateRepository> aVar12, Provider<AutoRotationController> aVar13) {
        this.viewProvider = aVar;
        this.repositoryProvider = aVar2;
        this.sourceProvider = aVar3;
        this.playbackProvider = aVar4;
        this.parametersProvider = aVar5;
        this.eventProvider = aVar6;
        this.stateProvider = aVar7;
        this.detectorProvider = aVar8;
        this.trackingProvider = aVar9;
        this.clockProvider = aVar10;
        this.schedulerProvider = aVar11;
        this.routerProvider = aVar12;
        this.playerProvider = aVar13;
    }

    public Object get() {
        // Arguments follow the PlayerPresenter constructor order; keep the two in step when adding
        // or moving a dependency.
        return new PlayerPresenter((PlayerView) this.viewProvider.get(), (PlayerRepository) this.repositoryProvider.get(), (ItemFormatter) this.sourceProvider.get(), (VideoPlayer) this.playbackProvider.get(), (AdPlaybackController) this.parametersProvider.get(), (PlayerVolume) this.eventProvider.get(), (PlaybackTimer) this.stateProvider.get(), (Router) this.detectorProvider.get(), (ErrorDescriber) this.trackingProvider.get(), (AnalyticsSink) this.clockProvider.get(), (TrackingSession) this.schedulerProvider.get(), (RateRepository) this.routerProvider.get(), (AutoRotationController) this.playerProvider.get());
    }
}
