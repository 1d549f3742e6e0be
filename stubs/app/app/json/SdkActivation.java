// Stand-in for the IMA SDK's measurement library (OMID, not served): whether it was activated.
package app.json;

public final class SdkActivation {
    public boolean activated;
}
