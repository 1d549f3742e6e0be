// Stand-in for the IMA SDK (not served): the device identifier part of an ads request.
package app.json;

public final class IdentifierInfo {
}
