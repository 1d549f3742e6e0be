package app.json;

import com.google.gson.internal.ObjectConstructor;

import java.util.LinkedHashSet;

/** Gson's default for other Set types: an empty LinkedHashSet, which keeps the read order. */
public final class HashSetConstructor implements ObjectConstructor {
    @Override
    public Object construct() {
        return new LinkedHashSet<Object>();
    }
}
