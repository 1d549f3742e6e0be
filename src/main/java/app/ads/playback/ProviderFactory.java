package app.ads.playback;

import android.content.Context;

import app.clock.Clock;

/**
 * Each get() builds a new ItemFormatter from the current context and clock.
 */
public final class ProviderFactory implements l.a.b
{
    public final n.a.a<Context> contextProvider;
    public final n.a.a<Clock> sourceProvider;

    public ProviderFactory(final n.a.a<Context> contextProvider, final n.a.a<Clock> sourceProvider) {
        this.contextProvider = contextProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public Object get() {
        return new ItemFormatter(this.contextProvider.get(), this.sourceProvider.get());
    }
}
