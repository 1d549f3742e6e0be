package app.json;

import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayDeque;

/** Gson's default for Queue types: an empty ArrayDeque. */
public final class QueueConstructor implements ObjectConstructor {
    @Override
    public Object construct() {
        return new ArrayDeque<Object>();
    }
}
