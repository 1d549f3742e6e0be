// Stand-in for the IMA SDK's measurement library (OMID, not served): its argument checks.
package app.json;

public final class Validation {
    private Validation() {
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
