package app.player.listener;

/**
 * VideoPlayer.addPlaybackListener takes this type; onStart and onStop come as a pair.
 */
public interface StartStopListener {
    void onStart();
    void onStop();
}
