// Stand-in for the app's server: an in-memory HTTPS server on a loopback port (MockWebServer + okhttp-tls).
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.net.InetAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.MessageDigest
import javax.imageio.ImageIO

/**
 * The server. [start] binds 127.0.0.1 on a free port and serves HTTPS for "localhost"; [url] is the base the app's
 * Retrofit clients use (the BFF lives under /np/frontend/ on the same host). [store] holds every account and what
 * the app sent; tests seed and inspect through it.
 */
class Backend private constructor(val store: Store) {
    private val server = MockWebServer()
    private val routes: List<Route> = authRoutes(store) + profileRoutes(store) + photoRoutes(store) + memberRoutes(store) +
        messageRoutes(store) + settingsRoutes(store)

    /** Base URL, e.g. https://localhost:40123/ */
    val url: String get() = "https://localhost:${server.port}/"
    val port: Int get() = server.port

    /** "METHOD /path" of every request served so far, in order. */
    val served: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /** Registers a member through the same code as sign-up; see [Store.register]. */
    fun seedMember(username: String, password: String = "secret123", gender: String = "female", seekingId: String? = null,
                   age: Int = 30, postalCode: String = "10001", country: String = "us", email: String? = null,
                   greeting: String = ""): Member =
        store.seedMember(username, password, gender, seekingId, age, postalCode, country, email, greeting)

    private val answering = java.util.concurrent.atomic.AtomicInteger()
    @Volatile private var lastAnswer = 0L

    /** True while no request is being answered and none was for the last [ms] (socket.io's polls aside). */
    fun quietFor(ms: Long): Boolean = answering.get() == 0 && System.currentTimeMillis() - lastAnswer >= ms

    fun shutdown() = server.shutdown()

    private fun serve(req: RecordedRequest): MockResponse {
        val url = ("https://localhost" + (req.path ?: "/")).toHttpUrl()
        val path = url.encodedPath.trimEnd('/').ifEmpty { "/" }
        val method = req.method ?: "GET"
        served += "$method $path"
        var pathMatched = false
        for (route in routes) {
            val m = route.regex.matchEntire(path) ?: continue
            pathMatched = true
            if (route.method != method) continue
            val params = route.names.zip(m.groupValues.drop(1).map { URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }).toMap()
            return try { synchronized(store) {
                val token = store.tokenFor(req.getHeader("X-SID") ?: bearer(req.getHeader("Authorization")))
                if (route.auth && token?.member == null) return@synchronized unauthorized(token)
                if (route.auth && token?.member?.suspended == true) return@synchronized err(403, "This account has been suspended.", errorCode = "leg0043")
                token?.member?.lastActive = store.now()
                route.handler(Call(req, url, params, token?.member, token))
            } } catch (e: Exception) {
                err(500, "Server error: $e")
            }
        }
        return if (pathMatched) err(405, "Method not allowed") else err(404, "Not found: $path")
    }

    private fun bearer(h: String?): String? = h?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }

    private fun unauthorized(token: Token?): MockResponse = err(401, when {
        token == null -> "Invalid access token"
        token.revoked -> "This session has ended"
        store.now() >= token.accessExpires -> "Access token expired"
        else -> "This account has no profile"
    }, errorCode = "invalid_token")
            .addHeader("WWW-Authenticate", "Bearer error=\"invalid_token\"")

    companion object {
        /**
         * The server certificate, one per JVM: its PEM is kept in a system property, so every class loader (each
         * Robolectric sandbox loads this class anew) serves the same certificate and one trust store covers them.
         */
        val certificate: HeldCertificate by lazy {
            synchronized(System.getProperties()) {
                System.getProperty("backend.stand-in.pem")?.let { HeldCertificate.decode(it) }
                    ?: HeldCertificate.Builder().commonName("localhost").addSubjectAlternativeName("localhost")
                        .addSubjectAlternativeName("127.0.0.1").serialNumber(System.nanoTime()).build()
                        .also { System.setProperty("backend.stand-in.pem", it.certificatePem() + it.privateKeyPkcs8Pem()) }
            }
        }

        /**
         * Starts a server over [store] (a fresh, empty one by default), makes the JVM trust its certificate, and sets
         * the system properties the app reads for its hosts: app.api.host, app.socket.host and app.web.host = [url];
         * firebase.remoteconfig.host = [url] points the Remote Config stand-in at [Store.remoteConfig].
         */
        @JvmStatic
        @JvmOverloads
        fun start(store: Store = Store()): Backend {
            installTrustStore()
            initJdkTls()
            val backend = Backend(store)
            val certs = HandshakeCertificates.Builder().heldCertificate(certificate).build()
            backend.server.useHttps(certs.sslSocketFactory(), false)
            backend.server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    if (request.path.orEmpty().startsWith("/socket.io/")) return backend.serve(request) // the socket's reconnect polls never stop
                    backend.answering.incrementAndGet()
                    try { return backend.serve(request) } finally { backend.lastAnswer = System.currentTimeMillis(); backend.answering.decrementAndGet() }
                }
            }
            backend.server.start(InetAddress.getByName("127.0.0.1"), 0)
            store.baseUrl = backend.url
            listOf("app.api.host", "app.socket.host", "app.web.host", "firebase.remoteconfig.host").forEach { System.setProperty(it, backend.url) }
            return backend
        }

        /**
         * The server side speaks TLS through the JDK (SunJSSE). Its handshake classes read every named EC group from
         * the first "EC" AlgorithmParameters provider once per JVM; under Robolectric that is Conscrypt, which rejects
         * the binary-field curves, and the JDK's TLS classes then stay unusable for the whole run. They are
         * initialised here once with Conscrypt set aside, so the JDK's own EC parameters are used.
         */
        @JvmStatic
        fun initJdkTls() {
            synchronized(System.getProperties()) {
                val providers = java.security.Security.getProviders()
                val index = providers.indexOfFirst { it.name == "Conscrypt" }
                if (index < 0) {
                    javax.net.ssl.SSLContext.getInstance("TLS").apply { init(null, null, null) }.createSSLEngine()
                    return
                }
                val conscrypt = providers[index]
                java.security.Security.removeProvider(conscrypt.name)
                try {
                    javax.net.ssl.SSLContext.getInstance("TLS").apply { init(null, null, null) }.createSSLEngine()
                } finally {
                    java.security.Security.insertProviderAt(conscrypt, index + 1)
                }
            }
        }

        /**
         * Writes a PKCS12 trust store holding the JDK's CA certificates (or the entries of the trust store written
         * before) plus [certificate], and points javax.net.ssl.trustStore at it; reuses the file when it already
         * trusts [certificate]. OkHttpClients built afterwards with the platform trust manager (Jdk9Platform on a plain JVM,
         * ConscryptPlatform under Robolectric) accept the server; clients built before keep their old trust.
         */
        @JvmStatic
        fun installTrustStore(): File {
            synchronized(System.getProperties()) {
                val ks = KeyStore.getInstance("PKCS12")
                val previous = System.getProperty("javax.net.ssl.trustStore")?.let(::File)?.takeIf { it.name.startsWith("backend-trust") && it.isFile }
                val source = previous ?: File(System.getProperty("java.home"), "lib/security/cacerts").takeIf { it.isFile }
                if (source != null) FileInputStream(source).use { ks.load(it, "changeit".toCharArray()) } else ks.load(null, null)
                val alias = "backend-stand-in-" + MessageDigest.getInstance("SHA-256").digest(certificate.certificate.encoded)
                    .take(8).joinToString("") { "%02x".format(it) }
                if (previous != null && ks.containsAlias(alias)) return previous
                ks.setCertificateEntry(alias, certificate.certificate)
                val file = File.createTempFile("backend-trust", ".p12").apply { deleteOnExit() }
                file.outputStream().use { ks.store(it, "changeit".toCharArray()) }
                System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
                System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
                return file
            }
        }
    }
}

/** One endpoint: method, path pattern with {name} segments (matched without the trailing slash), handler. */
class Route(val method: String, pattern: String, val auth: Boolean, val handler: (Call) -> MockResponse) {
    val names = Regex("\\{(\\w+)}").findAll(pattern).map { it.groupValues[1] }.toList()
    val regex = Regex(pattern.trimEnd('/').split(Regex("\\{\\w+}")).joinToString("([^/]+)") { Regex.escape(it) })
}

/** Builds a route list: GET("/path/{id}") { call -> ... }; `open` routes take a token when one is sent but need none. */
class Routes {
    val list = ArrayList<Route>()
    fun get(p: String, open: Boolean = false, h: (Call) -> MockResponse) { list += Route("GET", p, !open, h) }
    fun post(p: String, open: Boolean = false, h: (Call) -> MockResponse) { list += Route("POST", p, !open, h) }
    fun put(p: String, open: Boolean = false, h: (Call) -> MockResponse) { list += Route("PUT", p, !open, h) }
    fun patch(p: String, open: Boolean = false, h: (Call) -> MockResponse) { list += Route("PATCH", p, !open, h) }
    fun delete(p: String, open: Boolean = false, h: (Call) -> MockResponse) { list += Route("DELETE", p, !open, h) }
}

fun routes(block: Routes.() -> Unit): List<Route> = Routes().apply(block).list

/** One request: path parameters, query, body in the form the app sent it (form fields, JSON or multipart). */
class Call(val req: RecordedRequest, val url: HttpUrl, val params: Map<String, String>, val caller: Member?, val token: Token?) {
    val me: Member get() = caller!!
    val body: ByteArray by lazy { req.body.readByteArray() }
    val text: String by lazy { String(body, Charsets.UTF_8) }
    private val contentType get() = req.getHeader("Content-Type") ?: ""

    fun p(name: String): String = params.getValue(name)
    fun query(name: String): String? = url.queryParameter(name)

    /** application/x-www-form-urlencoded fields. */
    val form: Map<String, String> by lazy {
        if (!contentType.startsWith("application/x-www-form-urlencoded")) emptyMap()
        else ("https://x/?" + text).toHttpUrl().let { u -> u.queryParameterNames.associateWith { u.queryParameter(it) ?: "" } }
    }

    /** JSON object body, or an empty object. */
    val json: JsonObject by lazy {
        if (text.isBlank() || !contentType.contains("json")) JsonObject()
        else runCatching { JsonParser.parseString(text).asJsonObject }.getOrDefault(JsonObject())
    }

    /** A field from the form, the JSON body or the query, as text. */
    fun field(name: String): String? = form[name] ?: json.get(name)?.takeIf { !it.isJsonNull }?.let { str(it) } ?: query(name)

    /** Every field sent, form or JSON (JSON values as text; arrays joined by ","). */
    val fields: Map<String, String> by lazy { if (form.isNotEmpty()) form else json.entrySet().filter { !it.value.isJsonNull }.associate { it.key to str(it.value) } }

    /** multipart/form-data parts: name -> bytes. */
    val parts: Map<String, ByteArray> by lazy {
        val boundary = Regex("boundary=\"?([^\";]+)").find(contentType)?.groupValues?.get(1) ?: return@lazy emptyMap()
        val raw = String(body, Charsets.ISO_8859_1)
        raw.split("--$boundary").mapNotNull { part ->
            val split = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
            val name = Regex("name=\"([^\"]*)\"").find(part.substring(0, split))?.groupValues?.get(1) ?: return@mapNotNull null
            name to part.substring(split + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }.toMap()
    }

    private fun str(e: JsonElement): String = when {
        e.isJsonArray -> e.asJsonArray.joinToString(",") { str(it) }
        e.isJsonPrimitive -> e.asString
        else -> e.toString()
    }
}

val gson = Gson()

fun json(body: Any?, code: Int = 200): MockResponse =
    MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))

fun text(body: String, code: Int = 200): MockResponse =
    MockResponse().setResponseCode(code).setHeader("Content-Type", "text/plain; charset=utf-8").setBody(body)

/** A PNG of width x height, transparent where [draw] paints nothing. */
fun png(width: Int, height: Int, draw: Graphics2D.() -> Unit): MockResponse {
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
    image.createGraphics().apply { draw(); dispose() }
    val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(bytes))
}

fun noContent(): MockResponse = MockResponse().setResponseCode(204)

/** 404 for an endpoint that exists but holds nothing for this caller. */
fun none(what: String): MockResponse = err(404, what)

/**
 * Error body that every error parser of the app reads: "message" (ErrorResponse, BffError, ApiErrorMessage),
 * "errors" field map (ApiError, PostSignUpError), "messages" and "errorCode" (BffError), "error" and
 * "error_description" (AuthErrorModel).
 */
fun err(code: Int, message: String, fields: Map<String, String> = emptyMap(), errorCode: String? = null): MockResponse =
    json(linkedMapOf("message" to message, "errors" to fields, "messages" to fields.ifEmpty { null }, "errorCode" to errorCode,
        "error" to errorCode, "error_description" to message).filterValues { it != null }, code)
