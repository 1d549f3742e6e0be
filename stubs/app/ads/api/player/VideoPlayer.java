// Stand-in for the IMA SDK (not served): the player that shows the ad videos, implemented by the
// app that hosts the ads.
package ads.api.player;

import ads.api.VideoEvent;

public interface VideoPlayer {

    void addListener(Listener listener);

    void load(VideoAsset asset, Object podInfo);

    void play(VideoAsset asset);

    void pause(VideoAsset asset);

    void unload(VideoAsset asset);

    interface Listener {
        void onEvent(VideoEvent event);
    }
}
