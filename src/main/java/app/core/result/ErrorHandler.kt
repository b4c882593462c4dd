package app.core.result

/** Decides what a failed load gives instead: a replacement value, or the error thrown on. */
interface ErrorHandler<T> {
    suspend fun handle(ex: LoadError): T
}
