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

    /**
     * OkHttp also reports a cancelled call here, as an IOException.
     */
    @Override public final void onFailure(Call call, IOException e) {
        ((CompletableCreate.Emitter) this.emitter).a((Throwable) e);
    }

    @Override public final void onResponse(Call call, Response response) {
        if (response.e()) {
            CompletableCreate.Emitter completableEmitter = (CompletableCreate.Emitter) this.emitter;
            DisposableHelper disposed = DisposableHelper.DISPOSED;
            // Checking, then swapping in DISPOSED, delivers onComplete at most once even if the
            // emitter was disposed or terminated concurrently.
            if (completableEmitter.get() != disposed) {
                Disposable andSet = completableEmitter.getAndSet(disposed);
                if (andSet != disposed) {
                    try {
                        completableEmitter.downstream.onComplete();
                        return;
                    } finally {
                        if (andSet != null) {
                            // The resource previously held by the emitter is disposed after
                            // onComplete, even if onComplete throws.
                            andSet.dispose();
                        }
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }
        ((CompletableCreate.Emitter) this.emitter).a((Throwable) new Throwable(response.d));
    }
}
