package app.core.result

/** A failed load, with its cause. */
class LoadError(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
