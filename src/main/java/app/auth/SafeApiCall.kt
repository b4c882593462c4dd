package app.auth

/** Runs [block] and wraps its outcome in a [Result], mapping failures to [ApiException]. */
internal suspend inline fun <T : Any> safeApiCall(crossinline block: suspend () -> T): Result<T> {
    // Any Throwable from block becomes a failure, so this call itself never throws.
    return try {
        val response = block()
        Result.success(response)
    } catch (e: Throwable) {
        Result.failure(ApiErrorMapper.toApiException(e))
    }
}
