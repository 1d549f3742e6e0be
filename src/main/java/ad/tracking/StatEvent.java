package ad.tracking;

import android.content.Context;

/**
 * A problem found in an ad server answer (a bad or missing value), reported to the log.
 */
public final class StatEvent {
    public final String name;
    public String value;
    public int slotId;
    public String referrer;
    public String segment;

    private StatEvent(String name) {
        this.name = name;
    }

    public static StatEvent create(String name) {
        return new StatEvent(name);
    }

    public void send(Context context) {
        AdLog.log(name + ": " + value + " (slot " + slotId + ", banner " + referrer + ", " + segment + ")");
    }
}
