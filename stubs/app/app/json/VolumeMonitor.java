// Stand-in for the IMA SDK's measurement library (OMID, not served): the device volume monitor.
package app.json;

public final class VolumeMonitor {
    private static final VolumeMonitor INSTANCE = new VolumeMonitor();

    public SettingsObserver observer;

    public static VolumeMonitor getInstance() {
        return INSTANCE;
    }
}
