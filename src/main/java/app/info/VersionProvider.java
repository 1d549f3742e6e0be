/*
 * Source of the app's version string; AppVersion returns a fixed value.
 */
package app.info;

public interface VersionProvider {
    String getVersion();
}
