package ad.tracking;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics pixels of a creative or segment. VAST tracking events taken over from a wrapper
 * wait in events until they reach a creative, where they become pixels.
 */
public final class StatisticsTracker {
    public final ArrayList<Stat> stats = new ArrayList<>();
    public final ArrayList<AdEvent> events = new ArrayList<>();

    public void addStat(Stat stat) {
        stats.add(stat);
    }

    /**
     * Takes over another tracker's pixels. For a creative (duration >= 0) its waiting VAST events
     * become pixels; otherwise they keep waiting here.
     */
    public void mergeFrom(StatisticsTracker other, float duration) {
        stats.addAll(other.stats);
        for (AdEvent event : other.events) {
            if (duration >= 0.0f) {
                addEvent(event.event, event.url);
            } else {
                events.add(event);
            }
        }
    }

    /** Turns a VAST tracking event into the pixel sent for it. */
    public void addEvent(String event, String url) {
        if (url == null || url.isEmpty() || event == null) {
            return;
        }
        switch (event) {
            case "start":
                addStat(new Stat("playbackStarted", url));
                break;
            case "creativeView":
            case "impression":
                addStat(new Stat("impression", url));
                break;
            case "firstQuartile":
                addStat(progress(url, 25.0f));
                break;
            case "midpoint":
                addStat(progress(url, 50.0f));
                break;
            case "thirdQuartile":
                addStat(progress(url, 75.0f));
                break;
            case "complete":
                addStat(new Stat("playbackCompleted", url));
                break;
            case "pause":
                addStat(new Stat("playbackPaused", url));
                break;
            case "resume":
                addStat(new Stat("playbackResumed", url));
                break;
            case "skip":
            case "close":
            case "closeLinear":
                addStat(new Stat("closedByUser", url));
                break;
            case "error":
                addStat(new Stat("playbackError", url));
                break;
            default:
                addStat(new Stat(event, url));
        }
    }

    private static AdEvent progress(String url, float percent) {
        AdEvent event = new AdEvent("playheadReachedValue", url);
        event.percent = percent;
        return event;
    }

    public List<Stat> statsFor(String type) {
        List<Stat> result = new ArrayList<>();
        for (Stat stat : stats) {
            if (type.equals(stat.type)) {
                result.add(stat);
            }
        }
        return result;
    }
}
