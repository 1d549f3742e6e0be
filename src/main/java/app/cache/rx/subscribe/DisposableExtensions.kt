package app.cache.rx.subscribe

import io.reactivex.disposables.Disposable

/** Error callback for streams whose errors need no handling. */
fun onRxError(error: Throwable) {
}

/** Callback for results that need no handling. */
fun ignore() {
}

/** Callback for values that need no handling. */
fun ignore(value: Any?) {
}

/** Keeps this subscription in [holder], disposing the one held before. */
fun Disposable.replaceDisposable(holder: DisposableHolder) = DisposableUtils.replaceDisposable(this, holder)

/** Same as [replaceDisposable]. */
fun Disposable.addTo(holder: DisposableHolder) = DisposableUtils.replaceDisposable(this, holder)
