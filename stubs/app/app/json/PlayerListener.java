// Stand-in for the IMA SDK (not served): the listener a video display adds to the ad video player;
// it passes every player event on.
package app.json;

import ads.api.VideoEvent;
import ads.api.player.VideoPlayer;

public final class PlayerListener implements VideoPlayer.Listener {
    public final VideoLifecycleListener target;

    public PlayerListener(VideoLifecycleListener target) {
        this.target = target;
    }

    @Override
    public void onEvent(VideoEvent event) {
        target.onEvent(event);
    }
}
