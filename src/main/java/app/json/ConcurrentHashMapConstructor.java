/*
 * Each construct call returns a new, empty ConcurrentHashMap with untyped keys and values, which
 * the caller then fills.
 */
package app.json;

import com.google.gson.internal.ObjectConstructor;

import java.util.concurrent.ConcurrentHashMap;

/** Gson's default for other ConcurrentMap types. */
public final class ConcurrentHashMapConstructor implements ObjectConstructor {
    @Override
    public Object construct() {
        return new ConcurrentHashMap<Object, Object>();
    }
}
