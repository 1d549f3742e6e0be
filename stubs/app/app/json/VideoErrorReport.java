// Stand-in for the IMA SDK (not served): an error event (the SDK's AdErrorEvent).
package app.json;

import app.api.AdError;

public final class VideoErrorReport {
    public final AdError error;

    public VideoErrorReport(AdError error) {
        this.error = error;
    }
}
