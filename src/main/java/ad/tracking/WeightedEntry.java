package ad.tracking;

/**
 * A measurement pixel: sent once percent of the ad's view has been on screen for duration seconds.
 */
public class WeightedEntry extends PointStatistic {
    public float value = -1.0f;
    public float percent = -1.0f;
    public float duration;

    public WeightedEntry(String type, String url) {
        super(type, url);
    }
}
