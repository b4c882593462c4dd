/*
 * Checks how failed calls are read into error models. The `http` helper wraps a Retrofit error
 * response, with a given status and a JSON-typed body, into an ApiException. Each test passes such
 * exceptions, or a network-failure ApiException, to the parsers and asserts the map, message or
 * model they return. Koin is started before each test with one Gson and stopped after it, so a
 * Gson lookup through Koin during parsing finds one. Koin holds a single global context, so
 * without stopKoin the next test's startKoin would fail.
 */
package com.norravel.ashleymadison.xgen.data.model.error

import app.auth.ApiException
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import retrofit2.Response
import java.io.IOException

/** How error bodies of failed calls are read into the error models. */
class ErrorBodiesTest {
    @Before
    fun koin() {
        startKoin { modules(module { single { Gson() } }) }
    }

    @After
    fun stop() {
        stopKoin()
    }

    private fun http(code: Int, body: String) = ApiException.fromHttpResponse(
        "https://api.test/x", Response.error<Any>(code, body.toResponseBody("application/json".toMediaType()))
    )

    @Test
    fun bffErrorMapPrefersMessagesThenMessage() {
        // When both keys are present, the "messages" object is returned as it stands and "message"
        // is ignored.
        assertEquals(mapOf("email" to "taken"), BffError.getErrorMap(http(400, """{"messages":{"email":"taken"},"message":"x"}""")))
        // A lone "message" string is placed under the key "unknown".
        assertEquals(mapOf("unknown" to "Nope"), BffError.getErrorMap(http(400, """{"message":"Nope"}""")))
        // An empty object gives null, not an empty map.
        assertNull(BffError.getErrorMap(http(400, "{}")))
        // A body that is not JSON gives null rather than throwing.
        assertNull(BffError.getErrorMap(http(500, "<html>")))
        // A failure with no HTTP response at all also gives null.
        assertNull(BffError.getErrorMap(ApiException.fromIOException(IOException("down"))))
    }

    @Test
    fun bffParseMessageUsesBodyMessageElseFallback() {
        assertEquals("Nope", BffError.parseMessage(http(400, """{"message":"Nope"}"""), "fallback").message)
        // An empty body leaves only the fallback text.
        assertEquals("fallback", BffError.parseMessage(http(400, "{}"), "fallback").message)
        val other = IllegalStateException("x")
        // An exception that is not an ApiException is returned as the same instance, untouched.
        assertSame(other, BffError.parseMessage(other, "fallback"))
    }

    @Test
    fun apiErrorIsReadOnlyFromHttpFailures() {
        // The 422 body's errors.zip is read through the ApiError model.
        assertEquals("Bad zip", ApiError.getApiErrorFromRetrofitException(http(422, """{"errors":{"zip":"Bad zip"}}"""))?.errors?.zip)
        // Without an HTTP body there is nothing to read, so the result is null.
        assertNull(ApiError.getApiErrorFromRetrofitException(ApiException.fromIOException(IOException())))
        assertNull(PostSignUpError.fromRetrofitException(http(400, "not json")))
    }

    @Test
    fun twoFactorErrorCarriesTheLoginTimings() {
        // getLoginResponse copies the Int timings into the Long fields of the login response.
        val login = TwoFactorError(id = "r1", expiresIn = 300, expiryTime = 1_700_000_000, codeResendTimeout = 30).getLoginResponse()!!
        assertEquals(300L, login.expiresIn)
        assertEquals(1_700_000_000L, login.expiryTime)
        assertEquals(30L, login.codeResendTimeout)
        // An expiryTime of 0 or an empty id yields no login response at all.
        assertNull(TwoFactorError(id = "r1", expiresIn = 300, expiryTime = 0, codeResendTimeout = 30).getLoginResponse())
        assertNull(TwoFactorError(id = "", expiresIn = 300, expiryTime = 9, codeResendTimeout = 30).getLoginResponse())
    }
}
