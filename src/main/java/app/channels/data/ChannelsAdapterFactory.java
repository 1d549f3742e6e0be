package app.channels.data;

import app.clock.Clock;

public final class ChannelsAdapterFactory implements l.a.b {
  public final n.a.a<Clock> channelDataSource;

  public ChannelsAdapterFactory(n.a.a<Clock> channelDataSource) {
    this.channelDataSource = channelDataSource;
  }

  /**
   * Despite the class name, this builds a ChannelItemMapper, a new one per call, around the
   * provided Clock.
   */
  @Override
  public Object get() {
    Clock clock = channelDataSource.get();
    return new ChannelItemMapper(clock);
  }
}
