// Stand-in for the IMA SDK (not served): one cue point as the JavaScript side reports it.
package app.model;

public final class CuePointInfo {
    public double start;
    public double end;
    public boolean played;

    public double getStart() {
        return start;
    }

    public double getEnd() {
        return end;
    }

    public boolean isPlayed() {
        return played;
    }
}
