// Stand-in for the IMA SDK (not served): the progress of the playing ad, in seconds.
package app.json;

public final class AdProgressInfo {
    public final double currentTime;
    public final double duration;
    public final int adPosition;
    public final int totalAds;
    public final double adBreakDuration;

    public AdProgressInfo(double currentTime, double duration, int adPosition, int totalAds, double adBreakDuration) {
        this.currentTime = currentTime;
        this.duration = duration;
        this.adPosition = adPosition;
        this.totalAds = totalAds;
        this.adBreakDuration = adBreakDuration;
    }
}
