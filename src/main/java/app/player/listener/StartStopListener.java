package app.player.listener;

/**
 * VideoPlayer.addBufferingListener takes this type; onBufferingEnd and onBufferingStart come as a pair.
 */
public interface StartStopListener {
    void onBufferingEnd();
    void onBufferingStart();
}
