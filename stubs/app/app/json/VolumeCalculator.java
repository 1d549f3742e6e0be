// Stand-in for the IMA SDK's measurement library (OMID, not served): turns stream volumes into the
// reported volume.
package app.json;

public final class VolumeCalculator {
}
