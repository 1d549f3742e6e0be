/*
 * Turns an answer's statistics array into pixels on a StatisticsTracker. parseStatistics walks the
 * array, and parseStat builds one Stat or subclass per entry according to its type. Entries
 * without a type or url, and progress pixels with neither value nor pvalue, are dropped. Each
 * dropped entry is logged through StatEvent with the slot id and the segment's URL.
 */
package ad.tracking;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the statistics objects of an answer ({type, url, value|pvalue, ...}) into pixels and
 * reports the unusable ones.
 */
public final class SettingsStore {
    public final AdSegment request;
    public final AdCore params;
    public final Context context;

    public SettingsStore(AdSegment request, AdCore params, Context context) {
        this.request = request;
        this.params = params;
        this.context = context;
    }

    public Stat parseStat(JSONObject json, float duration) {
        String type = json.optString("type");
        String url = json.optString("url");
        // optString returns an empty string for an absent key, so this one check covers both
        // missing and empty fields.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(url)) {
            report("Required field", "failed to parse stat: no type or url");
            return null;
        }
        // -1 marks an absent value or pvalue. AdSession.pointOf treats a negative number as unset
        // and prefers value over pvalue.
        float value = (float) json.optDouble("value", -1.0);
        float percent = (float) json.optDouble("pvalue", -1.0);
        switch (type) {
            case "playheadReachedValue": {
                // A progress pixel needs at least one of the two values; without them it has no
                // playback point.
                if (value < 0.0f && percent < 0.0f) {
                    report("Bad value", "failed to parse stat: no value or pvalue for " + url);
                    return null;
                }
                AdEvent stat = new AdEvent(type, url);
                stat.value = value;
                stat.percent = percent;
                return stat;
            }
            case "playheadViewabilityValue": {
                OvvStat stat = new OvvStat(type, url);
                stat.value = value;
                stat.percent = percent;
                // Without an ovv field, the pixel requires the whole view to be on screen (100).
                stat.ovv = json.optInt("ovv", 100);
                return stat;
            }
            case "mrcStat": {
                WeightedEntry stat = new WeightedEntry(type, url);
                stat.value = value;
                stat.percent = percent;
                stat.duration = (float) json.optDouble("duration", 0.0);
                return stat;
            }
            // Any other type becomes a plain pixel, matched later by its type name.
            default:
                return new Stat(type, url);
        }
    }

    public void parseStatistics(StatisticsTracker tracker, JSONObject item, String id, float duration) {
        JSONArray statistics = item.optJSONArray("statistics");
        if (statistics == null) {
            return;
        }
        for (int i = 0; i < statistics.length(); i++) {
            JSONObject json = statistics.optJSONObject(i);
            // Array entries that are not objects are skipped without a report.
            if (json != null) {
                Stat stat = parseStat(json, duration);
                if (stat != null) {
                    tracker.addStat(stat);
                }
            }
        }
    }

    private void report(String event, String value) {
        StatEvent statEvent = StatEvent.create(event);
        statEvent.value = value;
        statEvent.slotId = params.slotId;
        statEvent.segment = request.url;
        statEvent.send(context);
    }
}
