/*
 * Suspending hook that takes a chain exposing a request and a size, and returns an HttpResponse.
 */
package app.network

import app.request.HttpRequest
import app.request.HttpResponse
import app.sizing.Size2

public interface Interceptor {
    public suspend fun intercept(chain: Interceptor.Chain): HttpResponse

    public interface Chain {
        public val request: HttpRequest
        public fun getSize(): Size2
    }
}
