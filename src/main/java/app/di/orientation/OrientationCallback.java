/*
 * Receives orientation changes reduced to a single flag: portrait or not.
 */
package app.di.orientation;

public interface OrientationCallback {
    void onChanged(boolean isPortrait);
}
