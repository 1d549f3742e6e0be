// Stand-in for the IMA SDK (not served): how the ad video starts.
package app.json;

public enum VideoPlayActivation {
    UNKNOWN,
    AUTO,
    CLICK
}
