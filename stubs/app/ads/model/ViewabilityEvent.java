// Stand-in for the IMA SDK (not served): the viewability answer sent to the JavaScript side (see
// ViewabilityEventImpl).
package ads.model;

public abstract class ViewabilityEvent {
}
