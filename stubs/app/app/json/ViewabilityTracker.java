// Stand-in for the IMA SDK (not served): the viewability tracker a ViewabilityReporter may hold.
package app.json;

public final class ViewabilityTracker {
}
