// Stand-in for the IMA SDK (not served): told of every event of the ad video player.
package app.json;

import ads.api.VideoEvent;

public interface VideoLifecycleListener {
    void onEvent(VideoEvent event);
}
