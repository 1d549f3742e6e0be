/*
 * Observable source that emits the watched key each time that preference changes. Each
 * subscription registers its own change listener on the SharedPreferences and sets a disposable
 * whose cancel unregisters it, so disposing the subscription stops the callbacks.
 */
package app.cache.rx;

import android.content.SharedPreferences;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import io.reactivex.internal.disposables.CancellableDisposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.operators.observable.ObservableCreate;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implements shared prefs changes as an observable.
 * Observable will emit the key each time this shared pref is changed.
 */
public final class PrefObservable<T> implements ObservableOnSubscribe<String> {
    public final SharedPreferences prefs;
    public final String key;

    public PrefObservable(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    @Override public final void subscribe(ObservableEmitter<String> emitter) {
        final SharedPreferences.OnSharedPreferenceChangeListener listener =
                new SharedPreferences.OnSharedPreferenceChangeListener() {
                    @Override public final void onSharedPreferenceChanged(SharedPreferences pr, String k) {
                        // Null-safe key comparison: changes to other keys are ignored, and the key
                        // itself is emitted, not the new value.
                        if (Intrinsics.areEqual(k, key)) emitter.onNext(key);
                    }
                };
        prefs.registerOnSharedPreferenceChangeListener(listener);
        // The cancel callback also holds the listener, which keeps a strong reference to it for as
        // long as the subscription lives.
        CancellableDisposable upstream = new CancellableDisposable(new Cancellable() {
            @Override public final void cancel() throws Exception {
                prefs.unregisterOnSharedPreferenceChangeListener(listener);
            }
        });
        emitter.setDisposable(upstream);
    }
}
