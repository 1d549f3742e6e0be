/*
 * Callable that reads a value by applying the reader function to the held SharedPreferences, so
 * the read happens at each call rather than at construction.
 */
package app.cache.rx;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function1;

@SuppressWarnings("unchecked")
public final class PrefReader<V> implements Callable<V> {
    public final SharedPreferences prefs;
    public final Function1<? super SharedPreferences, ? extends V> reader;

    public PrefReader(SharedPreferences prefs, Function1<? super SharedPreferences, ? extends V> reader) {
        this.prefs = prefs;
        this.reader = reader;
    }

    @Override public final V call() {
        return reader.invoke(prefs);
    }
}
