package ad.tracking;

/**
 * A viewability pixel: sent when the ad has played value seconds (or percent of it) with ovv percent
 * of its view on screen.
 */
public class OvvStat extends PointStatistic {
    public float percent = -1.0f;
    public float value = -1.0f;
    public int ovv;

    public OvvStat(String type, String url) {
        super(type, url);
    }
}
