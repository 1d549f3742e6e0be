// Stand-in for the IMA SDK (not served): an ad session whose ads play in the app's video player.
package app.json;

import android.view.View;

import ads.api.player.VideoPlayer;

public class VideoAdSession extends BaseAdSession {
    public final VideoPlayer videoPlayer;

    public VideoAdSession(View companionView, VideoPlayer videoPlayer) {
        super(companionView);
        this.videoPlayer = videoPlayer;
    }
}
