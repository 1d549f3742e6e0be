/*
 * Wraps an object so that equality and hashing use reference identity instead of the object's own
 * equals and hashCode. The identity hash is computed once and compared first, as a cheap filter
 * before the reference check.
 */
package app.json;

public final class IdentityKey {
    public final int identityHash;
    public final Object target;

    public IdentityKey(Object target) {
        this.identityHash = System.identityHashCode(target);
        this.target = target;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof IdentityKey) && this.identityHash == ((IdentityKey) obj).identityHash && this.target == ((IdentityKey) obj).target;
    }

    @Override
    public final int hashCode() {
        return this.identityHash;
    }
}
