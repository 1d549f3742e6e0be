/*
 * Dagger factory that builds a new ItemFormatter on every get() call. It passes the Context and
 * Clock from its two providers, and each call fetches both dependencies again.
 */
package app.ads.playback;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import app.clock.Clock;

public final class ProviderFactory implements Factory
{
    public final Provider<Context> contextProvider;
    public final Provider<Clock> clockProvider;

    public ProviderFactory(final Provider<Context> contextProvider, final Provider<Clock> clockProvider) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public Object get() {
        return new ItemFormatter(this.contextProvider.get(), this.clockProvider.get());
    }
}
