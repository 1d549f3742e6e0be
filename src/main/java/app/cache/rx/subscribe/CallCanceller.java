/*
 * Cancellable that forwards cancel to the wrapped OkHttp call, aborting it if it is still running.
 */
package app.cache.rx.subscribe;

import io.reactivex.functions.Cancellable;

import okhttp3.Call;

public final class CallCanceller implements Cancellable {
    public final Call call;

    public CallCanceller(Call call) {
        this.call = call;
    }

    @Override public final void cancel() {
        this.call.cancel();
    }
}
