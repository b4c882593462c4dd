package app.errors

import app.core.result.ErrorHandler
import app.core.result.LoadError

/**
 * Error handler that produces a replacement value from the error.
 */
class ProducingHandler<T>(private val produceNewData: (LoadError) -> T) : ErrorHandler<T> {
    /**
     * Exceptions thrown by produceNewData reach the caller unchanged.
     */
    override suspend fun handle(ex: LoadError): T {
        return produceNewData(ex)
    }
}
