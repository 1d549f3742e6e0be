/*
 * Wraps a call adapter from another factory so that an HttpException coming out of the returned Rx
 * stream is swapped for an error built by errorMapper. adapt lets the delegate build its stream
 * first. It then attaches an error-resume handler chosen by the raw class of the declared return
 * type, which is resolved once at construction. Errors that are not HttpException pass through as
 * they are.
 */
package app.cache.rx.mapping

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException

class RxCallAdapter(
    type: Type,
    private val delegate: CallAdapter<Any, Any>,
    private val errorMapper: ErrorFactory<*>
) : CallAdapter<Any, Any> {

    /**
     * Resolved once; an unsupported Type makes the constructor throw IllegalArgumentException.
     */
    private val rawClass = toRawClass(type)

    /**
     * Only HttpException goes to errorMapper.create; any other Throwable is returned unchanged.
     */
    private fun mapError(e: Throwable) =
        if (e is HttpException) errorMapper.create(e) else e

    // The declared return type picks the Rx type whose errors get mapped.
    override fun adapt(call: Call<Any>): Any? {
        val result = delegate.adapt(call)
        // A raw class not matched here returns the delegate's result without any error mapping.
        return when (rawClass) {
            Observable::class.java -> (result as Observable<Any>).onErrorResumeNext { e: Throwable -> Observable.error<Any>(mapError(e)) }
            Flowable::class.java -> (result as Flowable<Any>).onErrorResumeNext { e: Throwable -> Flowable.error<Any>(mapError(e)) }
            Single::class.java -> (result as Single<Any>).onErrorResumeNext { e: Throwable -> Single.error<Any>(mapError(e)) }
            Maybe::class.java -> (result as Maybe<Any>).onErrorResumeNext { e: Throwable -> Maybe.error<Any>(mapError(e)) }
            Completable::class.java -> (result as Completable).onErrorResumeNext { e: Throwable -> Completable.error(mapError(e)) }
            else -> result
        }
    }


    /**
     * The body type is the delegate's, so response conversion is unaffected by the wrapping.
     */
    override fun responseType(): Type {
        return delegate.responseType()
    }

    private fun toRawClass(type: Type): Class<*> {
        return when (type) {
            is Class<*> -> type
            is ParameterizedType -> {
                val rawType = type.rawType
                require(rawType is Class<*>)
                rawType
            }
            is GenericArrayType -> {
                val componentType = type.genericComponentType
                val rawComponentType = toRawClass(componentType)
                // A zero-length array yields the array class, e.g. List<String>[] gives List[].
                java.lang.reflect.Array.newInstance(rawComponentType, 0).javaClass
            }
            is java.lang.reflect.TypeVariable<*> -> {
                Any::class.java
            }
            is java.lang.reflect.WildcardType -> {
                val upperBounds = type.upperBounds
                // Only the first upper bound is used, so ? super X resolves to Object.
                toRawClass(upperBounds[0])
            }
            else -> throw IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <$type> is of type ${type.javaClass.name}")
        }
    }

    companion object {
        /** The error mapping of [adapter], as the ErrorTo* resume functions call it. */
        @JvmStatic
        fun mapError(adapter: RxCallAdapter, e: Throwable): Throwable = adapter.mapError(e)
    }

}
