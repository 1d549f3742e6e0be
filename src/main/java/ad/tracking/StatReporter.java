/*
 * Sends one stat event tagged with the slot id and the URL of the request segment the reporter was
 * built for. It works like the referrer-aware reporter but leaves the referrer out.
 */
package ad.tracking;

import android.content.Context;

public class StatReporter {

    public final Context context;
    public final AdCore params;
    public final AdSegment request;
    public final SettingsStore collector;

    public StatReporter(AdSegment request, AdCore params, Context context) {
        this.request = request;
        this.params = params;
        this.context = context;
        this.collector = new SettingsStore(request, params, context);
    }

    public final void reportEvent(String event, String value) {
        StatEvent statEvent = StatEvent.create(event);
        statEvent.value = value;
        statEvent.slotId = this.params.slotId;
        statEvent.segment = this.request.url;
        statEvent.send(this.context);
    }
}
