/*
 * No-argument callback registered through VideoPlayer.addFinishListener.
 */
package app.player.listener;

public interface FinishListener {
    void onFinished();
}
