package ad.tracking;

import android.content.Context;

import org.json.JSONObject;

/**
 * Parses the fields of a JSON video creative that AdResponseParser leaves to it, and reports bad
 * values with the banner's id.
 */
public final class MediaBannerParser {
    public final AdSegment segment;
    public final AdCore request;
    public final ReferrerStatReporter reporter;
    public String bannerId;

    public MediaBannerParser(AdSegment segment, AdCore request, Context context) {
        this.segment = segment;
        this.request = request;
        this.reporter = new ReferrerStatReporter(segment, request, context);
    }

    public void reportError(String event, String value) {
        reporter.referrer = bannerId;
        reporter.reportEvent(event, value);
    }

    /** The creative's own midroll position: point (seconds) and pointP (percent). */
    public void parseCommon(JSONObject item, AdCreative creative) {
        creative.midpoint = (float) item.optDouble("point", creative.midpoint);
        creative.midpointPercent = (float) item.optDouble("pointP", creative.midpointPercent);
    }
}
