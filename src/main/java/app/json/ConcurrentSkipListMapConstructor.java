/*
 * Each construct call returns a new, empty ConcurrentSkipListMap with no comparator, so the keys
 * later put into it must be mutually Comparable.
 */
package app.json;

import com.google.gson.internal.ObjectConstructor;

import java.util.concurrent.ConcurrentSkipListMap;

/** Gson's default for ConcurrentNavigableMap types. */
public final class ConcurrentSkipListMapConstructor implements ObjectConstructor {
    @Override
    public Object construct() {
        return new ConcurrentSkipListMap<Object, Object>();
    }
}
