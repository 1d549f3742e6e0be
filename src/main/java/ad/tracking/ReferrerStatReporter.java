/*
 * Sends one stat event tagged with the slot id, the current referrer and the URL of the request
 * segment the reporter was built for. The referrer is copied at each reportEvent call, so it must
 * be assigned beforehand to be included.
 */
package ad.tracking;

import android.content.Context;

public class ReferrerStatReporter {

    public final Context context;
    public final AdCore params;
    public final AdSegment request;
    public final SettingsStore collector;
    /**
     * Null until a caller assigns it; each event takes whatever value is here when it is reported.
     */
    public String referrer;

    public ReferrerStatReporter(AdSegment request, AdCore params, Context context) {
        this.request = request;
        this.params = params;
        this.context = context;
        this.collector = new SettingsStore(request, params, context);
    }

    public final void reportEvent(String event, String value) {
        StatEvent statEvent = StatEvent.create(event);
        statEvent.value = value;
        statEvent.slotId = this.params.slotId;
        statEvent.referrer = this.referrer;
        statEvent.segment = this.request.url;
        statEvent.send(this.context);
    }
}
