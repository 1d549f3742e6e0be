/*
 * Holds at most one Disposable in an atomic slot that can be emptied and disposed, or queried for
 * liveness.
 */
package app.cache.rx.subscribe;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;

public final class DisposableHolder {
    public final AtomicReference<Disposable> current = new AtomicReference<>();

    public final void disposeCurrent() {
        // Swapping to null first means concurrent callers never dispose the same instance twice.
        Disposable old = this.current.getAndSet(null);
        if (old != null) {
            old.dispose();
        }
    }

    public final void dispose() {
        disposeCurrent();
    }

    public final boolean isActive() {
        Disposable disposable = this.current.get();
        if (disposable == null) {
            return false;
        }
        return !disposable.isDisposed();
    }
}
