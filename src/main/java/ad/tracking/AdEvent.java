package ad.tracking;

/**
 * A tracking event: a VAST TrackingEvents entry (event = its name) or a progress pixel
 * ("playheadReachedValue") sent when playback reaches value seconds, or percent of the duration.
 */
public class AdEvent extends PointStatistic {
    public final String event;
    public float value = -1.0f;
    public float percent = -1.0f;

    public AdEvent(String event, String url) {
        super(event, url);
        this.event = event;
    }
}
