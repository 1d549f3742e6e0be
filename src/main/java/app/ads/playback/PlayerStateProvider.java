package app.ads.playback;

import javax.inject.Provider;

import app.advert.ContentContract;
import app.cache.channel.ChannelRepository;
import app.cache.playlist.PlaylistSource;
import app.cache.program.ProgramSource;
import app.cache.tracking.TrackingRepository;
import app.clock.Clock;
import app.statistics.AnalyticsSink;
import dagger.internal.Factory;

/**
 * Factory for PlaybackPresenter; every get() fetches each dependency again and builds a new
 * presenter.
 */
public final class PlayerStateProvider implements Factory {
    public final Provider<TrackingRepository> repositoryProvider;
    public final Provider<PlaylistSource> dataProvider;
    public final Provider<Clock> clockProvider;
    public final Provider<ChannelRepository> settingsProvider;
    public final Provider<ContentContract> trackerProvider;
    public final Provider<AnalyticsSink> eventsProvider;
    public final Provider<PlayerParameters> parametersProvider;
    public final Provider<ProgramSource> controlsProvider;
    public final Provider<Boolean> enabledProvider;

    /**
     * Field order differs from constructor order; only the argument order in get() decides what
     * reaches the presenter.
     */
    public PlayerStateProvider(Provider<PlayerParameters> aVar, Provider<ChannelRepository> aVar2, Provider<ProgramSource> aVar3, Provider<PlaylistSource> aVar4, Provider<ContentContract> aVar5, Provider<TrackingRepository> aVar6, Provider<Clock> aVar7, Provider<AnalyticsSink> aVar8, Provider<Boolean> aVar9) {
        this.parametersProvider = aVar;
        this.settingsProvider = aVar2;
        this.controlsProvider = aVar3;
        this.dataProvider = aVar4;
        this.trackerProvider = aVar5;
        this.repositoryProvider = aVar6;
        this.clockProvider = aVar7;
        this.eventsProvider = aVar8;
        this.enabledProvider = aVar9;
    }

    public Object get() {
        // Argument order must match the PlaybackPresenter constructor; the Boolean is unboxed, so
        // a null from enabledProvider throws.
        return new PlaybackPresenter((PlayerParameters) this.parametersProvider.get(), (ChannelRepository) this.settingsProvider.get(), (ProgramSource) this.controlsProvider.get(), (PlaylistSource) this.dataProvider.get(), (ContentContract) this.trackerProvider.get(), (TrackingRepository) this.repositoryProvider.get(), (Clock) this.clockProvider.get(), (AnalyticsSink) this.eventsProvider.get(), ((Boolean) this.enabledProvider.get()).booleanValue());
    }
}
