/*
 * Runs on the stats pool and handles each stat in its list in order. It logs a message whose
 * fields depend on the stat's subtype, normalizes the stat's URL, and sends it through one
 * UrlSinkImpl. URLs that are not network URLs are not sent.
 */
package ad.tracking;

import android.content.Context;
import android.webkit.URLUtil;

import support.outline.generated.strings.StringBuilders;

import java.util.List;

public class StatSendTask implements Runnable {

    public final Context appContext;
    public final StatSubmitter submitter;
    public final List<Stat> stats;

    public StatSendTask(StatSubmitter submitter, List<Stat> stats, Context appContext) {
        this.submitter = submitter;
        this.stats = stats;
        this.appContext = appContext;
    }

    @Override
    public void run() {
        // A single sink instance serves every stat in this run.
        UrlSink<String> urlSink = new UrlSinkImpl();
        for (Stat stat : this.stats) {
            StatSubmitter statSender = this.submitter;
            String message;
            // The type checks go in order and the first match picks the message; a stat matching
            // none of them logs its type field.
            if (stat instanceof AdEvent) {
                message = "tracking progress stat value:" + ((AdEvent) stat).value + " url:" + stat.url;
            } else if (stat instanceof OvvStat) {
                OvvStat ovvStat = (OvvStat) stat;
                message = "tracking ovv stat percent:" + ovvStat.percent + " value:" + ovvStat.value + " ovv:" + ovvStat.ovv + " url:" + stat.url;
            } else if (stat instanceof WeightedEntry) {
                WeightedEntry weightedStat = (WeightedEntry) stat;
                message = "tracking mrc stat percent: value:" + weightedStat.value + " percent " + weightedStat.percent + " duration:" + weightedStat.duration + " url:" + stat.url;
            } else {
                message = StringBuilders.builder("tracking stat type:").append(stat.type).append(" url:").append(stat.url).toString();
            }
            AdLog.log(message);
            String statUrl = stat.url;
            if (statSender == null) {
                throw null;
            }
            String normalized = UrlHelper.normalize(statUrl);
            String validUrl = null;
            // isNetworkUrl accepts only http and https URLs, so a normalized URL with any other
            // scheme or no scheme is dropped.
            if (URLUtil.isNetworkUrl(normalized)) {
                validUrl = normalized;
            } else {
                StringBuilders.concat("invalid stat url: ", normalized);
            }
            if (validUrl != null) {
                urlSink.send(validUrl, this.appContext);
            }
        }
    }
}
