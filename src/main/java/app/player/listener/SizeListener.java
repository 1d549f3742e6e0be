/*
 * Two-method callback registered through VideoPlayer.addSizeListener; one method receives width
 * and height.
 */
package app.player.listener;

public interface SizeListener {
    void onSizeChanged(int width, int height);
    void onFirstFrameRendered();
}
