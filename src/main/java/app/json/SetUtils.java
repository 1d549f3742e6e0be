package app.json;

import java.util.Set;

/** Guava's Sets.hashCodeImpl (package-private in Guava). */
public final class SetUtils {
    private SetUtils() {
    }

    /** The Set contract's hash: the sum of the elements' hash codes, null counting 0. */
    public static int hashCodeOf(Set<?> set) {
        int hashCode = 0;
        for (Object o : set) {
            hashCode += o != null ? o.hashCode() : 0;
        }
        return hashCode;
    }
}
