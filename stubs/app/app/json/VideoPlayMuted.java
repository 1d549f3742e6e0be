// Stand-in for the IMA SDK (not served): whether the ad video starts muted.
package app.json;

public enum VideoPlayMuted {
    UNKNOWN,
    MUTED,
    UNMUTED
}
