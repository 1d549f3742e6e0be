package ad.tracking;

import java.util.ArrayList;
import java.util.List;

/**
 * One request to the ad server: the first one of a load, a VAST wrapper's VASTAdTagURI or a JSON
 * additionalData item, with the playback flags it passes on to the creatives it brings.
 */
public final class AdSegment {
    public final String url;
    public int redirects;
    public int id;
    public String sectionName;
    public String source;
    public ArrayList<AdEvent> events = new ArrayList<>();
    public ArrayList<AdExtension> extensions = new ArrayList<>();
    public Boolean allowClose;
    public Boolean hasPause;
    public Boolean allowSeek;
    public Boolean allowSkip;
    public Boolean allowTrackChange;
    public Boolean directLink;
    public Boolean openInBrowser;
    public float allowCloseDelay = -1.0f;
    public float point = -1.0f;
    public float pointP = -1.0f;
    public float midpoint = -1.0f;
    public float midpointPercent = -1.0f;
    public int position = -1;
    public boolean doAfter;
    public int doOnEmptyResponseFromId = -1;
    public boolean isMidrollPoint;
    public final StatisticsTracker tracker = new StatisticsTracker();
    /** Segments requested right after this one. */
    public final List<AdSegment> children = new ArrayList<>();
    public final List<Stat> serviceStats = new ArrayList<>();
    /** Requested when this segment's answer adds nothing (its doOnEmptyResponseFromId item). */
    public AdSegment fallback;

    public AdSegment(String url) {
        this.url = url;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<Stat> statsFor(String type) {
        List<Stat> result = new ArrayList<>();
        for (Stat stat : serviceStats) {
            if (type.equals(stat.type)) {
                result.add(stat);
            }
        }
        return result;
    }
}
