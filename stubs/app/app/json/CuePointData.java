// Stand-in for the IMA SDK (not served): one cue point of a CUEPOINTS_CHANGED event, in seconds.
package app.json;

public final class CuePointData {
    public final double start;
    public final double end;
    public final boolean played;

    public CuePointData(double start, double end, boolean played) {
        this.start = start;
        this.end = end;
        this.played = played;
    }
}
