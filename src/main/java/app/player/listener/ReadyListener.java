/*
 * Single-method callback with no arguments and no return value.
 */
package app.player.listener;

public interface ReadyListener {
    void onReady();
}
