/*
 * No-argument callback registered through VideoPlayer.addRenderListener.
 */
package app.player.listener;

public interface RenderListener {
    void onRender();
}
