/*
 * Pairs a cached value with the TimeoutGate it was loaded under, so a later reader of the entry
 * gets the gate's timing along with the value; equality and hashing cover both fields and accept
 * nulls.
 */
package app.cache;

import app.cache.rx.TimeoutGate;

import kotlin.jvm.internal.Intrinsics;

public final class CachedData<T> {
    public final T value;
    public final TimeoutGate dataUpdateHelper;

    public CachedData(T value, TimeoutGate dataUpdateHelper) {
        this.value = value;
        this.dataUpdateHelper = dataUpdateHelper;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }

        if(!(obj instanceof CachedData)) {
            return false;
        }

        CachedData temp = (CachedData)obj;
        return Intrinsics.areEqual(this.value, temp.value) && Intrinsics.areEqual(this.dataUpdateHelper, temp.dataUpdateHelper);
    }

    @Override
    public int hashCode() {
        int hash = this.value != null ? this.value.hashCode() : 0;
        // Example: a value hash of 2 and a gate hash of 5 give 2 * 31 + 5 = 67; a null field
        // counts as 0.
        return hash * 31 + (this.dataUpdateHelper != null?this.dataUpdateHelper.hashCode():0);
    }

    @Override
    public String toString() {
        return "CachedData(value=" + this.value + ", dataUpdateHelper=" + this.dataUpdateHelper + ")";
    }
}
