package ad.tracking;

/**
 * Which environment data EnvironmentParams collects: device and app data, and the screen.
 */
public final class CollectSettings {
    public boolean trackingSetting = true;
    public boolean extraTrackingSetting = true;
}
