package app.player.listener;

/**
 * Registered through VideoPlayer.addPrepareListener; onRelease is the counterpart of onPrepared.
 */
public interface PrepareListener {
    void onPrepared();
    void onRelease();
}
