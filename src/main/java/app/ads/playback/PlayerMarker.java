/*
 * Declares no methods, so implementing it adds a type tag only.
 */
package app.ads.playback;

public interface PlayerMarker {
}
