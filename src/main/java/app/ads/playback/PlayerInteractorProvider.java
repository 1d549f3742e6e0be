/*
 * Dagger factory that builds a new TrackingSession on each get call, using a TrackingRepository
 * fetched from the provider at that moment.
 */
package app.ads.playback;

import javax.inject.Provider;

import app.cache.tracking.TrackingRepository;
import dagger.internal.Factory;

public final class PlayerInteractorProvider implements Factory {
    public final Provider<TrackingRepository> provider;

    public PlayerInteractorProvider(Provider<TrackingRepository> provider) {
        this.provider = provider;
    }

    public Object get() {
        return new TrackingSession(this.provider.get());
    }
}
