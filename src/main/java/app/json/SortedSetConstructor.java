package app.json;

import com.google.gson.internal.ObjectConstructor;

import java.util.TreeSet;

/** Gson's default for SortedSet types: an empty TreeSet. */
public final class SortedSetConstructor implements ObjectConstructor {
    @Override
    public Object construct() {
        return new TreeSet<Object>();
    }
}
