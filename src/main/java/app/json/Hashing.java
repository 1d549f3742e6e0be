package app.json;

/**
 * Guava's hash smearing for its hash-based collections (package-private in Guava).
 */
public final class Hashing {
    private static final int C1 = 0xcc9e2d51;
    private static final int C2 = 0x1b873593;

    private Hashing() {
    }

    private static int smear(int hashCode) {
        return C2 * Integer.rotateLeft(hashCode * C1, 15);
    }

    public static int hash(Object o) {
        return smear(o == null ? 0 : o.hashCode());
    }
}
