/*
 * Dagger factory that builds a PlaybackPresenter from nine injected providers, pulling one value
 * from each on every get call. The inputs are the player parameters, channel, program, playlist
 * and tracking sources, the content contract, a clock, an analytics sink and the Boolean from
 * isRestoredProvider.
 */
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

public final class PlayerStateProvider implements Factory {
    /**
     * Providers are held rather than their values, so each get sees whatever the providers return
     * at that time.
     */
    public final Provider<TrackingRepository> trackingRepositoryProvider;
    public final Provider<PlaylistSource> playlistSourceProvider;
    public final Provider<Clock> clockProvider;
    public final Provider<ChannelRepository> channelRepositoryProvider;
    public final Provider<ContentContract> contentContractProvider;
    public final Provider<AnalyticsSink> analyticsProvider;
    public final Provider<PlayerParameters> parametersProvider;
    public final Provider<ProgramSource> programSourceProvider;
    public final Provider<Boolean> isRestoredProvider;

    /**
     * Constructor parameter order differs from field declaration order; only the argument order
     * passed on in get affects wiring.
     */
    public PlayerStateProvider(Provider<PlayerParameters> parametersProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<ProgramSource> programSourceProvider, Provider<PlaylistSource> playlistSourceProvider, Provider<ContentContract> contentContractProvider, Provider<TrackingRepository> trackingRepositoryProvider, Provider<Clock> clockProvider, Provider<AnalyticsSink> analyticsProvider, Provider<Boolean> isRestoredProvider) {
        this.parametersProvider = parametersProvider;
        this.channelRepositoryProvider = channelRepositoryProvider;
        this.programSourceProvider = programSourceProvider;
        this.playlistSourceProvider = playlistSourceProvider;
        this.contentContractProvider = contentContractProvider;
        this.trackingRepositoryProvider = trackingRepositoryProvider;
        this.clockProvider = clockProvider;
        this.analyticsProvider = analyticsProvider;
        this.isRestoredProvider = isRestoredProvider;
    }

    /**
     * Nothing is cached: every call creates a new presenter and calls every provider again, so
     * whether dependencies are shared is decided by the providers' own scopes.
     */
    public Object get() {
        // Argument order must match the PlaybackPresenter constructor; the Boolean is unboxed, so
        // a null from isRestoredProvider throws.
        return new PlaybackPresenter(this.parametersProvider.get(), this.channelRepositoryProvider.get(), this.programSourceProvider.get(), this.playlistSourceProvider.get(), this.contentContractProvider.get(), this.trackingRepositoryProvider.get(), this.clockProvider.get(), this.analyticsProvider.get(), this.isRestoredProvider.get());
    }
}
