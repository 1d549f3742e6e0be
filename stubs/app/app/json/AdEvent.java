// Stand-in for the IMA SDK (not served): the SDK's AdEvent implementation, with the extra data
// some events carry.
package app.json;

import app.api.AdEventApi.AdEventType;

import java.util.List;
import java.util.Map;

public final class AdEvent implements app.api.AdEventApi {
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
