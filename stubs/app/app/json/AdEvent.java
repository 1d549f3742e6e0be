// Stand-in for the IMA SDK (not served): the SDK's AdEvent implementation, with the extra data
// some events carry.
package app.json;

import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType;

import java.util.List;
import java.util.Map;

public final class AdEvent implements com.google.ads.interactivemedia.v3.api.AdEvent {
    public final AdEventType type;
    public Map<String, String> adData;
    public AdProgressInfo progress;
    public List<CuePointData> cuePoints;
    public Object skipInfo;

    public AdEvent(AdEventType type) {
        this.type = type;
    }

    @Override
    public AdEventType getType() {
        return type;
    }
}
