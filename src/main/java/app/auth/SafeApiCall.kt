package app.auth

import kotlin.coroutines.cancellation.CancellationException

/** Runs [block] and wraps its outcome in a [Result], mapping failures to [ApiException]. */
internal suspend inline fun <T : Any> safeApiCall(crossinline block: suspend () -> T): Result<T> {
    // Any Throwable from block except CancellationException becomes a failure; cancellation is rethrown.
    return try {
        val response = block()
        Result.success(response)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(ApiErrorMapper.toApiException(e))
    }
}
