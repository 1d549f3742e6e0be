/*
 * Each construct call returns a new, empty TreeMap that orders entries by its keys' natural
 * ordering.
 */
package app.json;

import com.google.gson.internal.ObjectConstructor;

import java.util.TreeMap;

/** Gson's default for SortedMap types. */
public final class TreeMapConstructor implements ObjectConstructor {
    @Override
    public Object construct() {
        return new TreeMap<Object, Object>();
    }
}
