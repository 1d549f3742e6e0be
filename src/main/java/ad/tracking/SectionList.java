package ad.tracking;

import java.util.ArrayList;
import java.util.List;

/**
 * One section (preroll, midroll, ...): its creatives in play order and the segments still to
 * request (primary: after the creatives, secondary: at midroll points, others: during the load).
 */
public final class SectionList<T> {
    public final String name;
    public final ArrayList<AdEvent> items = new ArrayList<>();
    public final ArrayList<AdCreative> entries = new ArrayList<>();
    public final ArrayList<AdSegment> others = new ArrayList<>();
    public final ArrayList<AdSegment> primary = new ArrayList<>();
    public final ArrayList<AdSegment> secondary = new ArrayList<>();
    /** Seconds to wait for a creative's video to start (settings connectionTimeout). */
    public int timeout = 10;
    /** How many creatives to show, -1 for all (settings maxBannersShow). */
    public int maxBannersShow = -1;

    public SectionList(String name) {
        this.name = name;
    }

    public List<AdCreative> getEntries() {
        return entries;
    }

    public void insertAt(AdCreative creative, int position) {
        if (position >= 0 && position <= entries.size()) {
            entries.add(position, creative);
        } else {
            entries.add(creative);
        }
    }

    public void addToBucket(AdSegment segment) {
        if (segment.isMidrollPoint) {
            secondary.add(segment);
        } else if (segment.doAfter) {
            primary.add(segment);
        } else {
            others.add(segment);
        }
    }

    public int size() {
        return entries.size();
    }
}
