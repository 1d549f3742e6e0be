/*
 * Completable source run once per subscriber: it builds a new GET call, ties disposal to
 * cancelling that call, and enqueues it so the response callback ends the Completable.
 */
package app.cache.rx.subscribe;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.internal.disposables.CancellableDisposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.operators.completable.CompletableCreate;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Performs a GET request, ignoring data received; completes if the response is successful */
public final class OkHttpSource implements CompletableOnSubscribe {
    public final OkHttpClient client;
    public final String url;

    public OkHttpSource(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override public final void subscribe(CompletableEmitter emitter) {
        final Request request = new Request.Builder().url(url).method("GET", null).build();
        final Call call = client.newCall(request);
        // Set before enqueue so that a dispose at any point cancels the call, including before the
        // response arrives.
        emitter.setDisposable(new CancellableDisposable(new CallCanceller(call)));
        // Asynchronous: the request runs on OkHttp's dispatcher threads, not on the subscribing
        // one.
        call.enqueue(new CallResponseObserver(emitter));
    }
}
