package common.flags;

/**
 * Whether the ad SDK has already read its debug flag from the manifest.
 */
public final class DebugFlags {
    public static volatile boolean debugModeChecked;

    private DebugFlags() {
    }
}
