package app.errors

import app.core.result.ErrorHandler
import app.core.result.LoadError

/**
 * Error handler that rethrows the error.
 */
class RethrowingHandler<T> : ErrorHandler<T> {
    override suspend fun handle(ex: LoadError): T {
        throw ex
    }
}
