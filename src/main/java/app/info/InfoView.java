/*
 * Display side of the info screen; it receives the version string to show.
 */
package app.info;

public interface InfoView {
    void showVersion(String version);
}
