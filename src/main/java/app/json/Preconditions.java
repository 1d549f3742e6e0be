package app.json;

/**
 * Guava's hash smearing for its hash-based collections (package-private in Guava), under the name
 * the code calls it by ({@code Preconditions.hash}, as the shrunk build placed it). Guava's own
 * {@code checkState}/{@code checkArgument}/{@code checkNotNull} are imported from Guava where used.
 */
public final class Preconditions {
    private static final int C1 = 0xcc9e2d51;
    private static final int C2 = 0x1b873593;

    private Preconditions() {
    }

    private static int smear(int hashCode) {
        return C2 * Integer.rotateLeft(hashCode * C1, 15);
    }

    public static int hash(Object o) {
        return smear(o == null ? 0 : o.hashCode());
    }
}
