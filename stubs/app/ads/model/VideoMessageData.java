// Stand-in for the IMA SDK (not served): the data of a video display message.
package ads.model;

public final class VideoMessageData {
    public final String url;

    public VideoMessageData(String url) {
        this.url = url;
    }
}
