package app.cache.rx

import android.util.LruCache
import androidx.collection.LongSparseArray
import app.cache.CacheFlagResetConsumer
import app.cache.CacheResumeFunction
import app.cache.CacheUpdateFunction
import app.cache.CachedData
import app.cache.CachedDataSupplier
import app.cache.CachedSingleLoader
import app.cache.channel.CachedValueCallable
import app.user.UserRepository
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * On a ClientApiException (HTTP 403) the user session is refreshed (a new register) and the call is
 * retried once; a second 403 and every other error pass through. The once-only flag is reset once
 * per outer subscription, not on each retry.
 */
fun <T> Single<T>.withUserSession(users: UserRepository): Single<T> {
    val retried = AtomicBoolean()
    return retryWhen(CacheResumeFunction<Flowable<Throwable>, Publisher<Any>>(retried, users) as Function<Flowable<Throwable>, Publisher<*>>)
        .doOnSubscribe(CacheFlagResetConsumer<Any>(retried))
}

/**
 * The value of [ref] while [gate] has time left, else [source]; repeated each time the gate
 * opens, shared by all subscribers.
 */
fun <T> cachedFlowable(ref: AtomicReference<T>, source: () -> Single<T>, gate: TimeoutGate): Flowable<T> {
    @Suppress("UNCHECKED_CAST")
    val fresh = CachedValueCallable<Single<T>>(ref, gate, source()) as Callable<Single<T>>
    return Single.defer(fresh)
        .repeatWhen(CacheUpdateFunction<Flowable<Any>, Publisher<*>>(gate) as Function<Flowable<Any>, Publisher<*>>)
        .replay(1)
        .refCount()
}

/**
 * A loader of the value cached under [key] in [cache] (fresh while its gate has time left, else
 * loaded by [source]), repeated each time the entry's gate opens.
 */
@Suppress("UNCHECKED_CAST")
fun <T> cachedStream(
    key: Long,
    cache: LruCache<Long, CachedData<T>>,
    gateFactory: () -> TimeoutGate,
    source: (TimeoutGate) -> Single<T>
): () -> Flowable<T> = CachedDataSupplier(cache, key, gateFactory, source) as () -> Flowable<T>

/**
 * One shared stream per [key]: made by [loader] on first use and dropped from [streams] when it
 * terminates.
 */
@Suppress("UNCHECKED_CAST")
fun <T> streamFor(key: Long, streams: LongSparseArray<Flowable<T>>, loader: () -> Flowable<T>): Flowable<T> =
    Flowable.defer(CachedSingleLoader<Flowable<T>>(streams, key, loader) as Callable<Publisher<T>>)
