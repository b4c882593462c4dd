/*
 * Builds MainApi with Retrofit against a local MockWebServer and enqueues one scripted response
 * per call. The tests check what success and each kind of failure look like to the caller.
 * Shutting the server down partway turns the remaining calls into connection failures.
 */
package app.auth

import api.MainApi
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * How failed calls reach callers: the Rx call adapter's mapping and safeApiCall's, on the app's MainApi. Run under
 * Robolectric: the coroutines touch android.os.Build, which outside Robolectric fails to load for every later test.
 */
@RunWith(RobolectricTestRunner::class)
class ApiErrorMappingTest {
    /**
     * The server starts at construction because baseUrl needs its URL.
     */
    private val server = MockWebServer().apply { start() }
    /**
     * Scalars is listed before Gson, so plain-text and primitive types go through it and all other
     * bodies go through Gson.
     */
    private val api: MainApi = Retrofit.Builder()
        .baseUrl(server.url("/"))
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(ErrorMappingCallAdapterFactory.create())
        .build()
        .create(MainApi::class.java)

    @After fun stop() = server.shutdown()

    /**
     * Fails the test, naming the raw throwable, when no mapping happened.
     */
    private fun Throwable.asApi(): ApiException = this as? ApiException ?: throw AssertionError("not mapped: $this")

    @Test
    fun rxSingleAndCompletableErrorsBecomeApiExceptionsButObservableErrorsStayRaw() {
        server.enqueue(MockResponse().setResponseCode(404))
        // The mapped exception still carries the HTTP response, so the code 404 can be read from
        // it.
        val http = api.getTwoFactorStatus().test().await().errors().single().asApi()
        assertEquals(ApiException.ErrorKind.HTTP, http.kind)
        assertEquals(404, http.response()?.code())

        server.enqueue(MockResponse().setResponseCode(500))
        // This call's error arrives as Retrofit's own HttpException, not as an ApiException.
        val raw = api.getQuickReply().test().await().errors().single()
        assertTrue(raw is HttpException)

        server.enqueue(MockResponse().setBody("""{"enabled":true,"method":"sms"}"""))
        api.getTwoFactorStatus().test().await().assertValue { it.enabled && it.method == "sms" }

        // With the server stopped the call cannot connect, and that failure maps to NETWORK.
        server.shutdown()
        val network = api.updateLastLogin().test().await().errors().single().asApi()
        assertEquals(ApiException.ErrorKind.NETWORK, network.kind)
    }

    @Test
    fun safeApiCallWrapsSuccessAndMapsEveryFailure() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"enabled":true}"""))
        assertTrue(safeApiCall { api.fetchTwoFactorStatus() }.getOrThrow().enabled)

        server.enqueue(MockResponse().setResponseCode(401))
        val http = safeApiCall { api.fetchTwoFactorStatus() }.exceptionOrNull()!!.asApi()
        assertEquals(ApiException.ErrorKind.HTTP, http.kind)
        // MockWebServer's default reason phrase for a 4xx code is "Client Error"; the message
        // combines it with the code.
        assertEquals("401 Client Error", http.message)

        // A throw inside the block, rather than from the network, is caught and reported as
        // UNEXPECTED with its message kept.
        val unexpected = safeApiCall<Int> { throw IllegalStateException("boom") }.exceptionOrNull()!!.asApi()
        assertEquals(ApiException.ErrorKind.UNEXPECTED, unexpected.kind)
        assertEquals("boom", unexpected.message)

        server.shutdown()
        assertEquals(ApiException.ErrorKind.NETWORK, safeApiCall { api.fetchTwoFactorStatus() }.exceptionOrNull()!!.asApi().kind)
    }
}
