/*
 * Builds RxCallAdapter wrappers around adapters from the given RxJava2 factory and passes
 * errorMapper into each one.
 */
package app.cache.rx.mapping

import java.lang.reflect.Type

import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RxCallAdapterFactory(
    private val rxJavaFactory: RxJava2CallAdapterFactory,
    private val errorMapper: ErrorFactory<*>
) : CallAdapter.Factory() {

    override fun get(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // When the RxJava2 factory returns null for the type, this factory declines too.
        val delegate = this.rxJavaFactory.get(type, annotations, retrofit) ?: return null
        return RxCallAdapter(type, delegate as CallAdapter<Any, Any>, errorMapper)
    }

    companion object

}
