package app.result

sealed class Result<out T> {
    /**
     * Empty is a plain class, so two Empty instances are never equal.
     */
    class Empty<T> : Result<T>()
    data class Data<out T>(val data: T?) : Result<T>()
    /**
     * Error may still carry data alongside the throwable, and either may be null.
     */
    data class Error<out T>(val data: T?, val throwable: Throwable?) : Result<T>()
}
