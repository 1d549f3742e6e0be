package app.player.listener;

/**
 * Registered through VideoPlayer.addPrepareListener; onPause is the counterpart of onPlay.
 */
public interface PrepareListener {
    void onPlay();
    void onPause();
}
