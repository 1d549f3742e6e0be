package app.ads.playback;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import app.clock.Clock;

/**
 * Each get() builds a new ItemFormatter from the current context and clock.
 */
public final class ProviderFactory implements Factory
{
    public final Provider<Context> contextProvider;
    public final Provider<Clock> sourceProvider;

    public ProviderFactory(final Provider<Context> contextProvider, final Provider<Clock> sourceProvider) {
        this.contextProvider = contextProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public Object get() {
        return new ItemFormatter(this.contextProvider.get(), this.sourceProvider.get());
    }
}
