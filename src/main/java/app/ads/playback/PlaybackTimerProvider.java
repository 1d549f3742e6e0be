/*
 * Dagger factory that creates a new PlaybackTimer on every get call; InstanceHolder lazily holds
 * one factory.
 */
package app.ads.playback;

import dagger.internal.Factory;

public final class PlaybackTimerProvider implements Factory {

    public static final class InstanceHolder {
        public static final PlaybackTimerProvider INSTANCE = new PlaybackTimerProvider();
    }

    public Object get() {
        return new PlaybackTimer();
    }
}
