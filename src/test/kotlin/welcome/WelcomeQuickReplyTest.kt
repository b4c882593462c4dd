/*
 * Drives the quick reply ViewModel through a real SettingsRepository2 and Retrofit MainApi, aimed
 * at a local MockWebServer. Each send is captured, checked for method and path, and its form body
 * returned as a decoded map.
 */
package welcome

import api.MainApi
import app.repository.SettingsRepository2
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

/** The welcome screen's quick reply: the default answer is option 1 with no text, a custom one option 3 with its text. */
@RunWith(RobolectricTestRunner::class)
class WelcomeQuickReplyTest {
    /**
     * Started at construction, because the base URL below needs the server's port.
     */
    private val server = MockWebServer().apply { start() }
    private val api = Retrofit.Builder().baseUrl(server.url("/"))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(MainApi::class.java)

    @After fun stop() = server.shutdown()

    private fun sent(isDefault: Boolean, text: String): Map<String, String> {
        // One empty 200 answer is queued per send, so the call completes.
        server.enqueue(MockResponse())
        WelcomeQuickReplyViewModel(SettingsRepository2(api)).sendReply(isDefault, text)
        // Waits at most 5 seconds. If nothing is sent, the null result fails at !!.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("PUT", request.method)
        assertEquals("/account/quickreply/?quick_reply_mode=false", request.path)
        // Splits the form body on '&', then on the first '=' only, and URL-decodes each value. For
        // example, "quick_reply_msg=" becomes an empty string.
        return request.body.readUtf8().split("&").associate {
            val (k, v) = it.split("=", limit = 2); k to URLDecoder.decode(v, "UTF-8")
        }
    }

    @Test
    fun defaultAndCustomRepliesSendTheirOptionAndText() {
        assertEquals(mapOf("reply_message_option" to "1", "quick_reply_mode" to "false", "quick_reply_msg" to ""),
            sent(true, "ignored"))
        assertEquals(mapOf("reply_message_option" to "3", "quick_reply_mode" to "false", "quick_reply_msg" to "Hello there"),
            sent(false, "Hello there"))
    }
}
