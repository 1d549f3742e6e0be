// Stand-in for the IMA SDK (not served): the value class of ViewabilityEvent.
package ads.model;

public final class ViewabilityEventImpl extends ViewabilityEvent {
    public final String queryId;
    public final String eventId;
    public final String appState;
    public final long nativeTime;
    public final double nativeVolume;
    public final boolean nativeViewAttached;
    public final boolean nativeViewHidden;
    public final ObstructionBounds nativeViewBounds;
    public final ObstructionBounds nativeViewVisibleBounds;
    public final ObstructionCollection nativeViewObstructions;

    public ViewabilityEventImpl(String queryId, String eventId, String appState, long nativeTime,
            double nativeVolume, boolean nativeViewAttached, boolean nativeViewHidden,
            ObstructionBounds nativeViewBounds, ObstructionBounds nativeViewVisibleBounds,
            ObstructionCollection nativeViewObstructions) {
        this.queryId = queryId;
        this.eventId = eventId;
        this.appState = appState;
        this.nativeTime = nativeTime;
        this.nativeVolume = nativeVolume;
        this.nativeViewAttached = nativeViewAttached;
        this.nativeViewHidden = nativeViewHidden;
        this.nativeViewBounds = nativeViewBounds;
        this.nativeViewVisibleBounds = nativeViewVisibleBounds;
        this.nativeViewObstructions = nativeViewObstructions;
    }
}
