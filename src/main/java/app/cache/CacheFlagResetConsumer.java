/*
 * Clears the shared AtomicBoolean each time it receives a Disposable, so CacheErrorHandler again
 * lets one ClientApiException through; the Disposable itself is not used.
 */
package app.cache;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class CacheFlagResetConsumer<T> implements Consumer<Disposable> {
    public final AtomicBoolean flag;

    public CacheFlagResetConsumer(AtomicBoolean flag) {
        this.flag = flag;
    }

    @Override
    public void accept(Disposable disposable) {
        this.flag.set(false);
    }
}
