/*
 * Supplies the fixed version string 1.3 as the app's VersionProvider implementation.
 */
package app.info;

public final class AppVersion implements VersionProvider {
    private static final String VERSION;

    @Override
    public String getVersion() {
        return VERSION;
    }

    static {
        VERSION = "1.3";
    }
}
