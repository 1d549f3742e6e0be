// Stand-in for the IMA SDK (not served): what a VideoPlayer reports to its listeners.
package ads.api;

public enum VideoEvent {
    LOADED,
    PLAY,
    PAUSE,
    ENDED,
    ERROR
}
