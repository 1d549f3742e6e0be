// Stand-in for the IMA SDK (not served): the property holder a ViewabilityEvent is built from.
package ads.model;

public final class ViewabilityEventBuilder {
    public String queryId;
    public String eventId;
    public String appState;
    public Long nativeTime;
    public Double nativeVolume;
    public Boolean nativeViewAttached;
    public Boolean nativeViewHidden;
    public ObstructionBounds nativeViewBounds;
    public ObstructionBounds nativeViewVisibleBounds;
}
