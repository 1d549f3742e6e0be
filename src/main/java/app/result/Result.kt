package app.result

sealed class Result<out T> {
    /**
     * Empty is a plain class, so two Empty instances are never equal.
     */
    class Empty<T> : Result<T>()
    data class Data<out T>(@JvmField val data: T) : Result<T>()
    /**
     * Error may still carry data alongside the throwable, and either may be null.
     */
    data class Error<out T>(@JvmField val data: T?, @JvmField val throwable: Throwable?) : Result<T>()

    /**
     * The data is being loaded. Like Empty, two Loading instances are never equal.
     */
    class Loading<T> : Result<T>()

    companion object
}
