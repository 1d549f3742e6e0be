package app.statistics

import android.content.SharedPreferences
import app.cache.rx.ConstantMapper
import app.cache.rx.PrefObservable
import app.cache.rx.PrefReader
import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * The value under [key] read with [reader]: once on subscription, then again after every change of
 * that key.
 */
fun <T> SharedPreferences.observePreference(key: String, reader: (SharedPreferences) -> T): Observable<T> {
    val read: Observable<T> = Observable.fromCallable(PrefReader(this, reader))
    return Observable.create(PrefObservable<T>(this, key))
        .startWith(key)
        .switchMap(ConstantMapper<String, ObservableSource<T>>(read))
}
