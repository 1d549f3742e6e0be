// Stand-in for the IMA SDK (not served): the data part of a JavaScript bridge message, read from
// the message's JSON (see app.json.JsMessage.parse). Only the fields the bridge reads.
package app.model;

import java.util.List;
import java.util.Map;

public final class MessageData {
    // activityMonitor: the viewability query answered by the monitor session.
    public String monitorKey;
    public String monitorValue;

    // adsLoader
    public Object adsInfo;
    public List<Float> adsCuePoints;
    public Object requestData;
    public String streamId;

    // errors
    public int errorCode;
    public String errorMessage;
    public String innerError;

    // adsManager
    public String adBreakTime;
    public double currentTime;
    public double duration;
    public int adPosition;
    public int totalAds;
    public double adBreakDuration;
    public List<CuePointInfo> cuePoints;
    public Object adInfo;
    public Object skipInfo;

    // displayContainer
    public Map<String, CompanionData> companions;

    // log
    public String logLevel;
    public String logTag;
    public String logMessage;

    // videoDisplay
    public String videoUrl;
}
