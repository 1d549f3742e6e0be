// Stand-in for the IMA SDK (not served): whether content plays on without a pause between ads.
package app.json;

public enum VideoContinuousPlay {
    UNKNOWN,
    OFF,
    ON
}
