// Stand-in for the IMA SDK's measurement library (OMID, not served): its process-wide activation.
package app.json;

public final class MeasurementSdk {
    public static final SdkActivation activation = new SdkActivation();

    private MeasurementSdk() {
    }
}
