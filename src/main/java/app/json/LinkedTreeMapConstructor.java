package app.json;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

/** Gson's default for maps with string (or unknown) keys: an insertion-ordered LinkedTreeMap. */
public final class LinkedTreeMapConstructor implements ObjectConstructor {
    @Override
    public Object construct() {
        return new LinkedTreeMap<String, Object>();
    }
}
