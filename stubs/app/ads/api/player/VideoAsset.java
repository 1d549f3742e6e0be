// Stand-in for the IMA SDK (not served): the media of one ad video.
package ads.api.player;

public final class VideoAsset {
    public final String url;

    public VideoAsset(String url) {
        this.url = url;
    }
}
