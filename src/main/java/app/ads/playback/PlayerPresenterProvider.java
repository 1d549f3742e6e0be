/*
 * Dagger factory for the player screen's presenter: it holds thirteen providers and, on each get
 * call, pulls one value from every provider and passes them all to the PlayerPresenter
 * constructor. Whether each dependency is new or shared per presenter depends on its provider's
 * scope, not on this class.
 */
package app.ads.playback;

import javax.inject.Provider;

import app.cache.rx.error.ErrorDescriber;
import app.navigation2.Router;
import app.player.video.VideoPlayer;
import app.statistics.AnalyticsSink;
import app.statistics.RateRepository;
import dagger.internal.Factory;
import ru.vellanix.wifirelite.screens.player.PlayerPresenter;

public final class PlayerPresenterProvider implements Factory {
    /**
     * Fields are declared in a different order than the constructor takes them; only the order
     * used in get matters for wiring.
     */
    public final Provider<AutoRotationController> autoRotationProvider;
    public final Provider<PlayerRepository> repositoryProvider;
    public final Provider<Router> routerProvider;
    public final Provider<ErrorDescriber> errorDescriberProvider;
    public final Provider<PlayerView> viewProvider;
    public final Provider<PlaybackTimer> timerProvider;
    public final Provider<AnalyticsSink> analyticsProvider;
    public final Provider<RateRepository> rateProvider;
    public final Provider<PlayerVolume> volumeProvider;
    public final Provider<ItemFormatter> formatterProvider;
    public final Provider<AdPlaybackController> adControllerProvider;
    public final Provider<TrackingSession> trackingSessionProvider;
    public final Provider<VideoPlayer> playerProvider;

    /**
     * Providers are only stored here, not called, so no dependency is created until get runs.
     */
    public PlayerPresenterProvider(Provider<PlayerView> viewProvider, Provider<PlayerRepository> repositoryProvider, Provider<ItemFormatter> formatterProvider, Provider<VideoPlayer> playerProvider, Provider<AdPlaybackController> adControllerProvider, Provider<PlayerVolume> volumeProvider, Provider<PlaybackTimer> timerProvider, Provider<Router> routerProvider, Provider<ErrorDescriber> errorDescriberProvider, Provider<AnalyticsSink> analyticsProvider, Provider<TrackingSession> trackingSessionProvider, Provider<RateRepository> rateProvider, Provider<AutoRotationController> autoRotationProvider) {
        this.viewProvider = viewProvider;
        this.repositoryProvider = repositoryProvider;
        this.formatterProvider = formatterProvider;
        this.playerProvider = playerProvider;
        this.adControllerProvider = adControllerProvider;
        this.volumeProvider = volumeProvider;
        this.timerProvider = timerProvider;
        this.routerProvider = routerProvider;
        this.errorDescriberProvider = errorDescriberProvider;
        this.analyticsProvider = analyticsProvider;
        this.trackingSessionProvider = trackingSessionProvider;
        this.rateProvider = rateProvider;
        this.autoRotationProvider = autoRotationProvider;
    }

    /**
     * Each get call invokes all thirteen providers in the constructor's order, so an unscoped
     * provider yields a fresh object per presenter; a provider that throws aborts creation of the
     * presenter.
     */
    public Object get() {
        return new PlayerPresenter(this.viewProvider.get(), this.repositoryProvider.get(), this.formatterProvider.get(), this.playerProvider.get(), this.adControllerProvider.get(), this.volumeProvider.get(), this.timerProvider.get(), this.routerProvider.get(), this.errorDescriberProvider.get(), this.analyticsProvider.get(), this.trackingSessionProvider.get(), this.rateProvider.get(), this.autoRotationProvider.get());
    }
}
