package app.json;

import com.google.gson.internal.ObjectConstructor;

import java.util.LinkedHashMap;

/** Gson's default for maps whose keys are not strings. */
public final class LinkedHashMapConstructor implements ObjectConstructor {
    @Override
    public Object construct() {
        return new LinkedHashMap<Object, Object>();
    }
}
