/*
 * Dagger factory that takes a Clock from its provider on each get call and returns a new
 * ChannelItemMapper built with that clock.
 */
package app.channels.data;

import app.clock.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelsAdapterFactory implements Factory {
  public final Provider<Clock> clockProvider;

  public ChannelsAdapterFactory(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public Object get() {
    Clock clock = clockProvider.get();
    return new ChannelItemMapper(clock);
  }
}
