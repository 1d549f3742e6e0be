/*
 * Dagger factory that creates a new AdPlaybackController from the injected Context on each get
 * call.
 */
package app.ads.playback;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerNotificationProvider implements Factory {
    public final Provider<Context> contextProvider;

    public PlayerNotificationProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public Object get() {
        AdPlaybackController controller = new AdPlaybackController(this.contextProvider.get(), 674533);
        // Dagger's contract for non-nullable provides methods requires this check; a null
        // controller throws NullPointerException carrying this message.
        Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
        return controller;
    }
}
