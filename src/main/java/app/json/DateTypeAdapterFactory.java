/*
 * Gson asks this factory about each type it meets. It returns a new DateTypeAdapter when the raw
 * type is java.util.Date.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Date;

/** Gson's factory for {@link DateTypeAdapter}: it answers for java.util.Date only. */
public final class DateTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // The class test is exact, so subclasses such as java.sql.Date get null here, and null
        // tells Gson to ask its other factories.
        return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new DateTypeAdapter() : null;
    }
}
