/*
 * OkHttp callback that ends a Completable: a success status completes it, while a network failure
 * or a non-success status signals an error.
 */
package app.cache.rx.subscribe;

import java.io.IOException;

import io.reactivex.CompletableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.operators.completable.CompletableCreate;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class CallResponseObserver implements Callback {
    public final CompletableEmitter emitter;

    public CallResponseObserver(CompletableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override public final void onFailure(Call call, IOException e) {
        this.emitter.onError(e);
    }

    @Override public final void onResponse(Call call, Response response) {
        // The body is not needed, so it is closed first; the status and message stay readable
        // afterwards.
        response.close();
        if (response.isSuccessful()) {
            this.emitter.onComplete();
            return;
        }
        // A failure status becomes a plain Throwable carrying only the HTTP reason message.
        this.emitter.onError(new Throwable(response.message()));
    }
}
