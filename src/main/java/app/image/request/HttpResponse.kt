package app.image.request

import android.graphics.drawable.Drawable

/** The outcome of an image request: the drawable to show. */
sealed class HttpResponse {
    abstract val drawable: Drawable?
}

class SuccessResult(override val drawable: Drawable) : HttpResponse()

class ErrorResult(override val drawable: Drawable?, val throwable: Throwable) : HttpResponse()
