package app.json;

import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayList;

/** Gson's default for any other Collection: an empty ArrayList. */
public final class ArrayListConstructor implements ObjectConstructor {
    @Override
    public Object construct() {
        return new ArrayList<Object>();
    }
}
