// Stand-in for the IMA SDK (not served): a rectangle in viewability events (see
// ObstructionBoundsImpl).
package ads.model;

public abstract class ObstructionBounds {
}
