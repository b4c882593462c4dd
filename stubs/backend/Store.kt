// Stand-in for the app's server: the in-memory store behind it (accounts, tokens, photos, lists, mail, settings).
package backend

import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class Member(val pnum: String, var username: String, var email: String, var gender: String, var seekingId: String,
             var dob: LocalDate, var place: Place, val joined: Long) {
    internal var passwordHash = ""
    internal var salt = ""
    var lat = place.lat
    var lng = place.lng
    var greeting = ""
    var aboutMe = ""
    var intimateDesiresText = ""
    var interests: List<String> = emptyList()
    var discreetPersona = ""
    var language = "en"
    var timezone = "0"
    var securityQuestion = ""
    var securityAnswer = ""
    val details = HashMap<String, String>()          // limits, height, weight, body_type, ethnicity, hair_color, eye_color
    var languagesSpoken: List<String> = listOf("en")
    var lastActive = joined
    var emailVerified = false
    val verification = linkedMapOf<String, String>()   // LIVE_SELFIE / GOV_ID_SELFIE -> PENDING / APPROVED
    val inquiries = linkedMapOf<String, String>()      // identity inquiries opened: id -> type
    var emailLockedOut = false
    var credits = 0
    var deleted = false
    var suspended = false
    var googleSub: String? = null
    var gdprPending = false
    val profileOptions = linkedMapOf<String, Any>("hidden" to false, "show_offline" to false, "view_rated" to false,
        "automaticKeyExchange" to false, "auto_priority_mail" to false, "optOutQuickReply" to false,
        "opt_in_lookingformatch" to false, "use_current_location" to false,
        "opt_in_lookingformatch_email_send" to false, "opt_in_lookingformatch_email_receive" to false)
    val contactOptions = linkedMapOf<String, Any>("notifyLogin" to false, "notifyNewMail" to true, "notifyNewMember" to false, "notifyOffer" to false)
    var quickReplyOption = "1"
    var quickReplyText = ""
    var quickReplyMode = false
    val onboarding = HashMap<String, Map<String, Any?>>()
    val favorites = LinkedHashMap<String, Long>()    // pnum -> added
    val blocks = LinkedHashMap<String, Long>()
    val keysGiven = LinkedHashMap<String, Long>()    // members who may see my private photos
    val keyRequests = LinkedHashMap<String, Long>()  // members asking for my key, pending
    val viewedBy = LinkedHashMap<String, Long>()     // who viewed me, last view
    val winked = LinkedHashMap<String, Long>()       // members I winked at
    val legalUpdates = ArrayList<Map<String, Any?>>()
    val systemNotifications = ArrayList<Map<String, Any?>>()
    val legalConsents = ArrayList<Map<String, String>>() // legal-update consents the member sent, oldest first
    var twoFactor: TwoFactor? = null                 // set once enabled
    val purchases = ArrayList<Purchase>()            // credit packs bought, oldest first
    val creditUse = ArrayList<CreditUse>()           // credits spent, oldest first
    val subscriptions = ArrayList<Subscription>()
    val features = HashMap<String, Boolean>()        // profile feature flags the server turns on for this member
    val lifecycleOffers = ArrayList<Map<String, Any?>>() // offers the BFF notifications hand out, by location "onLoad"
    var bonusUpsellOffer = false                     // a time-limited bonus-credits offer stands for this member
    var upsellStarted: Long? = null                  // when the app started its countdown (POST /upsell)
    val webCheckouts = ArrayList<Pair<String, String>>() // cross-platform token -> the web payment path it opens
    val billable get() = gender == "male"
    val age get() = java.time.Period.between(dob, LocalDate.now(ZoneOffset.UTC)).years
}

class Purchase(val name: String, val amount: String, val credits: Int, val time: Long)
class CreditUse(val what: String, val credits: Int, val other: String?, val time: Long)
class Subscription(val id: String, val productId: String, val name: String, val amount: String, val web: Boolean, val expires: Long) {
    var cancelled = false
}

class TwoFactor(val method: String, val phone: String?, val secret: String?)

/** A code the server issued: enabling 2FA, a 2FA login, or the BFF OTP step. */
class OtpRequest(val id: String, val pnum: String, val purpose: String, val method: String, val code: String?,
                 val phone: String?, val secret: String?, val issued: Long, val expires: Long) {
    var attempts = 0
}

class Place(val id: String, val country: String, val postal: String, val city: String, val state: String,
            val stateCode: String, val lat: Double, val lng: Double)

class Photo(val id: Int, val owner: String, var type: String, var featured: Boolean, val bytes: ByteArray, val key: String, var updated: Long)

class Message(val id: Long, val from: String, val to: String, val body: String, var type: String, val sent: Long,
              val priority: Boolean = false, val giftName: String? = null) {
    var read = false
    var paid = type != "collect"
    val deletedBy = HashSet<String>()
}

class Token(private val store: Store, val access: String, val refresh: String, var pnum: String?, val googleSub: String?,
            val accessExpires: Long, val refreshExpires: Long, var elevated: Boolean) {
    var revoked = false
    /** The member this token acts for, while the token is live and the account exists. */
    val member: Member?
        get() = if (revoked || store.now() >= accessExpires) null else pnum?.let { store.members[it] }?.takeIf { !it.deleted }
}

class Email(val to: String, val subject: String, val link: String)

class Store {
    var baseUrl = "https://localhost/"
    /** Seconds an access token lives; refresh tokens live [refreshTtlSeconds]. */
    var accessTtlSeconds = 3600L
    var refreshTtlSeconds = 30L * 24 * 3600
    /** Added to the wall clock; tests move time forward with [advance]. */
    var clockOffsetMillis = 0L
    fun now() = System.currentTimeMillis() + clockOffsetMillis
    fun advance(seconds: Long) { clockOffsetMillis += seconds * 1000 }

    val members = LinkedHashMap<String, Member>()
    val tokens = HashMap<String, Token>()             // by access token
    val photos = LinkedHashMap<Int, Photo>()
    val messages = ArrayList<Message>()
    val otps = HashMap<String, OtpRequest>()
    val outbox = ArrayList<Email>()                  // e-mails the server "sent"
    val emailLinks = HashMap<String, Pair<String, String>>() // link token -> (pnum, "verify"|"reset")
    val reports = ArrayList<Map<String, String>>()
    val adReports = ArrayList<Map<String, String?>>()  // POST v1/ads/report: adId, reason, comment, pnum
    val events = ArrayList<Map<String, Any?>>()
    val contactRequests = ArrayList<Map<String, String>>()
    val visitorIds = ArrayList<String>()
    /** Gatekeeper flags by name (GET /v3/gatekeeper, BFF gatekeeper search); unknown names are off. */
    val flags = hashMapOf("new_signup_android" to true)
    /** Captcha site key; while set, the password grant needs a token the captcha provider issued ([solveCaptcha]). */
    var captchaSiteKey: String? = null
    val captchaTokens = HashSet<String>()
    /** What the captcha provider hands its widget once solved: a one-use token for [captchaSiteKey]. */
    fun solveCaptcha(): String = randomToken(12).also { captchaTokens += it }
    /** Remote Config values by key, as the config server hands them to the app's Remote Config (GET /remote-config); none by default. */
    val remoteConfig = HashMap<String, String>()
    /** Update action GET /appconfig answers: "" none, "nag" or "force". */
    var appUpdateAction = ""
    /** Translation documents by path or namespace; a path not held answers {}. */
    val translations = HashMap(Data.translations)
    private var nextPnum = 100001
    private var nextPhoto = 1
    private var nextMessage = 1L
    private val random = SecureRandom()

    fun randomToken(bytes: Int = 24): String =
        ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    fun flag(name: String?) = name != null && flags[name] == true

    // ---- accounts ----

    fun member(pnum: String?): Member? = pnum?.let { members[it] }?.takeIf { !it.deleted }
    fun byLogin(login: String): Member? = members.values.firstOrNull {
        !it.deleted && (it.username.equals(login, true) || it.email.equals(login, true))
    }

    fun usernameError(username: String?, except: Member? = null): String? = when {
        username.isNullOrBlank() -> "Please choose a username"
        !Regex("[A-Za-z0-9_]{3,20}").matches(username) -> "Usernames are 3 to 20 letters, digits or underscores"
        members.values.any { it !== except && !it.deleted && it.username.equals(username, true) } -> "That username is taken"
        else -> null
    }

    fun emailError(email: String?, except: Member? = null): String? = when {
        email.isNullOrBlank() -> "Please enter your e-mail address"
        !Regex("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}").matches(email) -> "Please enter a valid e-mail address"
        members.values.any { it !== except && !it.deleted && it.email.equals(email, true) } -> "An account already uses that e-mail address"
        else -> null
    }

    fun passwordError(password: String?): String? =
        if (password == null || password.length < 8) "Passwords have at least 8 characters" else null

    fun setPassword(m: Member, password: String) {
        m.salt = randomToken(8)
        m.passwordHash = hash(m.salt + password)
    }

    fun checkPassword(m: Member, password: String?) = password != null && m.passwordHash == hash(m.salt + password)

    private fun hash(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    /**
     * Creates an account from sign-up fields (the BFF v2 sign-up map): relationshipStatus (3 MSW, 4 WSM, 5 MSM,
     * 6 WSW), dob (MM/DD/YYYY, 18 or older), country (code), postalCode, username, email, password; with idToken a
     * Google account whose e-mail stands in and no password is needed. Returns the member or field -> message.
     */
    fun register(fields: Map<String, String>): Pair<Member?, Map<String, String>> {
        val errors = LinkedHashMap<String, String>()
        val google = fields["idToken"]?.let { GoogleId.parse(it) }
        val status = fields["relationshipStatus"]
        if (status !in listOf("3", "4", "5", "6")) errors["relationshipStatus"] = "Please tell us what you are looking for"
        val dob = runCatching { LocalDate.parse(fields["dob"] ?: "", DOB) }.getOrNull()
        if (dob == null) errors["dob"] = "Please enter your date of birth"
        else if (java.time.Period.between(dob, LocalDate.now(ZoneOffset.UTC)).years < 18) errors["dob"] = "You must be 18 or older to join"
        val country = fields["country"]?.lowercase()
        val place = Data.place(country, fields["postalCode"])
        if (Data.countries.none { it.code == country }) errors["country"] = "Please choose your country"
        else if (place == null) errors["postalCode"] = "We couldn't find that postal code"
        usernameError(fields["username"])?.let { errors["username"] = it }
        val email = fields["email"]?.takeIf { it.isNotBlank() } ?: google?.email
        emailError(email)?.let { errors["email"] = it }
        if (google == null) passwordError(fields["password"])?.let { errors["password"] = it }
        else if (members.values.any { it.googleSub == google.sub && !it.deleted }) errors["idToken"] = "This Google account already has a profile"
        if (errors.isNotEmpty()) return null to errors
        val m = Member((nextPnum++).toString(), fields.getValue("username"), email!!, if (status == "3" || status == "5") "male" else "female",
            status!!, dob!!, place!!, now())
        if (google != null) { m.googleSub = google.sub; m.emailVerified = true; setPassword(m, randomToken()) }
        else setPassword(m, fields.getValue("password"))
        members[m.pnum] = m
        return m to errors
    }

    /** Seeding call for tests: a credit pack bought before (no purchase completes here: Play Billing answers unpaid). */
    fun seedPurchase(m: Member, packageId: String): Purchase {
        val p = Data.creditPackages.first { it["packageId"] == packageId }
        val credits = (p["number_of_credits"] as String).toInt()
        m.credits += credits
        return Purchase(p["packageName"] as String, p["amount_displayed"] as String, credits, now()).also { m.purchases += it }
    }

    /** Seeding call for tests: the member is offered [Data.lifecycleOffer] on load until three days from now. */
    fun seedLifecycleOffer(m: Member) { m.lifecycleOffers += Data.lifecycleOffer + ("offerEndDate" to now() + 3L * 24 * 3600 * 1000) }

    /** Seeding call for tests: a subscription bought before, on Play ([web] false) or on the web, running for 30 days. */
    fun seedSubscription(m: Member, web: Boolean): Subscription {
        val p = Data.subscriptionPackages.first()
        return Subscription(randomToken(6), p["store_product_id"] as String, "Message Plus monthly", p["amount_displayed"] as String, web,
            now() + 30L * 24 * 3600 * 1000).also { m.subscriptions += it }
    }

    /** Seeding call for tests: registers through [register], so the member is like one who signed up in the app. */
    fun seedMember(username: String, password: String = "secret123", gender: String = "female", seekingId: String? = null,
                   age: Int = 30, postalCode: String = "10001", country: String = "us", email: String? = null,
                   greeting: String = ""): Member {
        val status = if (gender == "male") "3" else "4"
        val dob = LocalDate.now(ZoneOffset.UTC).minusYears(age.toLong()).minusDays(1).format(DOB)
        val (m, errors) = register(mapOf("relationshipStatus" to status, "dob" to dob, "country" to country, "postalCode" to postalCode,
            "username" to username, "email" to (email ?: "$username@example.com"), "password" to password))
        require(m != null) { "seedMember: $errors" }
        if (seekingId != null) m.seekingId = seekingId
        m.greeting = greeting
        return m
    }

    // ---- tokens ----

    fun issue(m: Member?, googleSub: String? = null): Token {
        val t = Token(this, randomToken(), randomToken(), m?.pnum, googleSub, now() + accessTtlSeconds * 1000,
            now() + refreshTtlSeconds * 1000, m?.twoFactor == null)
        tokens[t.access] = t
        return t
    }

    fun tokenFor(access: String?): Token? = access?.let { tokens[it] }

    /** Rotates a refresh token: the old pair stops working, a new pair is issued. Null if unknown, used or expired. */
    fun refresh(refresh: String?): Token? {
        val old = tokens.values.firstOrNull { it.refresh == refresh && !it.revoked } ?: return null
        old.revoked = true
        if (now() >= old.refreshExpires) return null
        val m = member(old.pnum)
        if (old.pnum != null && m == null) return null
        return issue(m, old.googleSub).also { it.elevated = old.elevated }
    }

    fun revoke(value: String?) {
        if (value.isNullOrEmpty()) return
        tokens.values.filter { it.access == value || it.refresh == value }.forEach { it.revoked = true }
    }

    /** Gives the tokens issued to a Google account before it had a profile (BFF login said requiresSignup) to [m]. */
    fun bindGoogle(m: Member) = tokens.values.filter { it.pnum == null && it.googleSub != null && it.googleSub == m.googleSub }.forEach { it.pnum = m.pnum }

    fun revokeAll(pnum: String) = tokens.values.filter { it.pnum == pnum }.forEach { it.revoked = true }

    // ---- 2FA ----

    /** Issues a code (SMS) or, for TOTP, a secret; the code is read back with [lastCode]. */
    fun issueOtp(m: Member, purpose: String, method: String, phone: String?): OtpRequest {
        val secret = if (method == "totp") (m.twoFactor?.secret ?: Totp.newSecret(random)) else null
        val code = if (method == "totp") null else "%06d".format(random.nextInt(1_000_000))
        val r = OtpRequest(randomToken(8), m.pnum, purpose, method, code, phone, secret, now(), now() + 600_000)
        otps[r.id] = r
        return r
    }

    /** The code a test types: the last SMS code issued for the member, or the current TOTP of its secret. */
    fun lastCode(pnum: String): String? {
        val r = otps.values.filter { it.pnum == pnum }.maxByOrNull { it.issued } ?: return null
        return r.code ?: r.secret?.let { Totp.code(it, now()) }
    }

    /** Checks a code against request [id] of member [m]; null when right, else the error message. */
    fun checkOtp(m: Member, id: String?, code: String?): String? {
        val r = otps[id ?: ""]?.takeIf { it.pnum == m.pnum } ?: return "This verification request is no longer valid"
        if (now() > r.expires) return "This code has expired. Please request a new one"
        if (++r.attempts > 5) return "Too many attempts. Please request a new code"
        val ok = if (r.secret != null) Totp.matches(r.secret, code, now()) else code == r.code
        if (!ok) return "The code you entered is incorrect"
        otps.remove(r.id)
        if (r.purpose == "enable") m.twoFactor = TwoFactor(r.method, r.phone, r.secret)
        return null
    }

    // ---- relations ----

    fun blockedEither(a: Member, b: Member) = a.blocks.containsKey(b.pnum) || b.blocks.containsKey(a.pnum)
    fun hidden(m: Member) = m.profileOptions["hidden"] == true

    /** Whether a conversation is under way, so replies cost nothing: a paid message in the thread. */
    fun channelOpen(a: Member, b: Member) = thread(a, b).any { it.paid && it.type in listOf("normal", "collect", "gift", "quick_reply") }

    fun thread(a: Member, b: Member) = messages.filter { (it.from == a.pnum && it.to == b.pnum) || (it.from == b.pnum && it.to == a.pnum) }

    fun post(from: Member, to: Member, body: String, type: String, priority: Boolean = false, giftName: String? = null): Message =
        Message(nextMessage++, from.pnum, to.pnum, body, type, now(), priority, giftName).also { messages += it }

    /** Sends a message as the app's POST /v2/messages/ does, credits included. Returns the message or an error. */
    fun sendMessage(from: Member, to: Member, body: String, priority: Boolean = false): Pair<Message?, String?> {
        if (blockedEither(from, to)) return null to BLOCKED
        if (body.isBlank()) return null to "Please write a message"
        val open = channelOpen(from, to)
        val cost = if (!from.billable || open) 0 else if (priority) PRIORITY_COST else INITIAL_COST
        if (from.credits < cost) return null to NO_CREDITS
        from.credits -= cost
        if (cost > 0) from.creditUse += CreditUse(if (priority) "Priority message" else "Message", cost, to.pnum, now())
        val type = if (!from.billable && to.billable && !open) "collect" else "normal"
        return post(from, to, body, type, priority) to null
    }

    // ---- photos ----

    fun addPhoto(owner: Member, bytes: ByteArray, type: String = "private"): Photo {
        val p = Photo(nextPhoto++, owner.pnum, type.lowercase(), false, bytes, randomToken(8), now())
        photos[p.id] = p
        if (p.type == "public" && photos.values.none { it.owner == owner.pnum && it.featured }) p.featured = true
        return p
    }

    fun photosOf(m: Member) = photos.values.filter { it.owner == m.pnum }

    // ---- e-mail ----

    fun mail(m: Member, subject: String, kind: String): Email {
        val token = randomToken(12)
        emailLinks[token] = m.pnum to kind
        return Email(m.email, subject, "${baseUrl}email/$kind/$token").also { outbox += it }
    }

    /** An e-mail whose link opens the app at [path] (the manifest's link host) with a session id issued for [m]. */
    fun mailAppLink(m: Member, subject: String, path: String): Email =
        Email(m.email, subject, "https://www.service.example/$path?access_token=${issue(m).access}").also { outbox += it }

    // ---- views of stored data as the app reads them ----

    fun photoJson(p: Photo, showUrls: Boolean) = linkedMapOf<String, Any?>(
        "id" to p.id.toString(), "type" to p.type, "approved" to true, "approvedForPublic" to (p.type == "public"),
        "featured" to p.featured, "rated" to false, "updatedon" to p.updated / 1000,
        "urls" to if (showUrls) listOf("thumb", "small", "normal", "large", "original", "mobile", "chat")
            .associateWith { "${baseUrl}photos/${p.id}/${p.key}/$it.jpg" } else null)

    fun online(m: Member) = now() - m.lastActive < 15 * 60_000 && m.profileOptions["show_offline"] != true

    /** A profile detail as the profile screen shows it: the label of the option the member chose, or "". */
    private fun detail(m: Member, name: String) = m.details[name]?.let { Data.details[name]?.get(it) } ?: ""

    /** The legacy profile (GET /v2/account/profile/, /profiles/{pnums}, search, lists, mail threads) as [viewer] sees [m]. */
    fun profileJson(m: Member, viewer: Member?): Map<String, Any?> {
        val self = viewer?.pnum == m.pnum
        val hasKey = self || (viewer != null && m.keysGiven.containsKey(viewer.pnum))
        val photos = photosOf(m).filter { self || it.type != "hidden" }
        val featured = photos.firstOrNull { it.featured }
        val json = linkedMapOf<String, Any?>(
            "pnum" to m.pnum, "username" to m.username, "nickname" to m.username, "gender" to m.gender,
            "age" to m.age.toString(), "horoscope" to Data.horoscope(m.dob), "seeking" to Data.seeking[m.seekingId],
            "seeking_id" to m.seekingId, "city" to m.place.city, "state" to m.place.state,
            "state_code" to m.place.stateCode, "country" to Data.country(m.place.country)?.name,
            "country_code" to m.place.country.uppercase(), "country_id" to Data.country(m.place.country)?.id,
            "caption" to m.greeting, "greeting" to m.greeting, "about_me" to m.aboutMe,
            "limits" to detail(m, "limits"), "height" to detail(m, "height"), "weight" to detail(m, "weight"),
            "bodytype" to detail(m, "body_type"), "ethnicity" to detail(m, "ethnicity"),
            "hair_color" to detail(m, "hair_color"), "eye_color" to detail(m, "eye_color"),
            "language" to m.language, "languages_spoken" to m.languagesSpoken.associateWith { Data.languages[it] ?: it },
            "intimate_desires_text" to m.intimateDesiresText,
            "photos" to photos.map { photoJson(it, self || it.type == "public" || hasKey) },
            "featured_photo" to featured?.let { photoJson(it, true) },
            "lastlogin" to mailDate(m.lastActive), "online_status" to if (online(m)) "Online" else "Offline",
            "is_new" to if (now() - m.joined < 7 * 86_400_000L) "1" else "0", "isHidden" to if (hidden(m)) 1 else 0,
            "is_available" to !m.deleted, "billable" to m.billable, "private_showcase" to photos.any { it.type == "private" },
            "verification_status" to m.verification)
        if (viewer != null && !self) json += linkedMapOf(
            "favorite" to viewer.favorites.containsKey(m.pnum), "blocked" to viewer.blocks.containsKey(m.pnum),
            "blocked_me" to m.blocks.containsKey(viewer.pnum),
            "granted_me_private_key" to hasKey, "has_my_private_key" to viewer.keysGiven.containsKey(m.pnum),
            "accessRequested" to m.keyRequests.containsKey(viewer.pnum), "sentWink" to viewer.winked.containsKey(m.pnum),
            "comm_channel_open" to channelOpen(viewer, m),
            "distance" to Math.round(miles(viewer.lat, viewer.lng, m.lat, m.lng)))
        if (self) json += linkedMapOf(
            "email" to m.email, "zip" to m.place.postal, "emailVerified" to if (m.emailVerified) 1 else 0,
            "emailVerificationLockedOut" to if (m.emailLockedOut) 1 else 0, "credits" to m.credits,
            "unlimited_credits" to false, "full_member" to false, "has_purchased" to false, "hasMessagePlus" to false,
            "latitude" to m.lat, "longitude" to m.lng, "timezone" to m.timezone, "date_of_birth" to m.dob.format(DOB),
            "twoFactorEnabled" to (m.twoFactor != null), "contact_phone_number" to Data.supportPhone, "discreet_persona" to m.discreetPersona.ifEmpty { null },
            "features" to mapOf("quick_reply" to (m.gender == "female")) + m.features)  // women answer with a quick reply
        return json
    }

    companion object {
        const val INITIAL_COST = 5
        const val PRIORITY_COST = 10
        const val COLLECT_COST = 5
        const val GIFT_COST = 10
        const val BLOCKED = "Sorry, this Member does not wish to receive messages from you at this time."
        const val NO_CREDITS = "You need more credits to do that"
        val DOB: DateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")

        /** "EEE, d MMMM yyyy HH:mm:ss zzz" in UTC, the form the app's DateHelper parses. */
        fun mailDate(millis: Long): String =
            SimpleDateFormat("EEE, d MMMM yyyy HH:mm:ss zzz", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

        fun miles(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val r = Math.toRadians(1.0)
            val a = sin((lat2 - lat1) * r / 2).let { it * it } + cos(lat1 * r) * cos(lat2 * r) * sin((lng2 - lng1) * r / 2).let { it * it }
            return 3958.8 * 2 * atan2(sqrt(a), sqrt(1 - a))
        }
    }
}

/** Reads the subject and e-mail of a Google ID token (a JWT); a token that is not a JWT is its own subject. */
class GoogleId(val sub: String, val email: String?) {
    companion object {
        fun parse(idToken: String): GoogleId? {
            if (idToken.isBlank()) return null
            val payload = idToken.split('.').getOrNull(1)?.let {
                runCatching { com.google.gson.JsonParser.parseString(String(java.util.Base64.getUrlDecoder().decode(it))).asJsonObject }.getOrNull()
            } ?: return GoogleId(idToken, null)
            return GoogleId(payload.get("sub")?.asString ?: idToken, payload.get("email")?.asString)
        }
    }
}

/** RFC 6238 time-based codes (HMAC-SHA1, 30 s, 6 digits) over a base32 secret, as authenticator apps compute them. */
object Totp {
    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"

    fun newSecret(random: SecureRandom) = (1..32).map { ALPHABET[random.nextInt(32)] }.joinToString("")

    fun code(secret: String, millis: Long): String {
        val bits = secret.uppercase().filter { it in ALPHABET }.map { ALPHABET.indexOf(it).toString(2).padStart(5, '0') }.joinToString("")
        val key = bits.chunked(8).filter { it.length == 8 }.map { it.toInt(2).toByte() }.toByteArray()
        val counter = java.nio.ByteBuffer.allocate(8).putLong(millis / 30_000).array()
        val h = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key, "HmacSHA1")) }.doFinal(counter)
        val o = h.last().toInt() and 0xf
        val v = ((h[o].toInt() and 0x7f) shl 24) or ((h[o + 1].toInt() and 0xff) shl 16) or ((h[o + 2].toInt() and 0xff) shl 8) or (h[o + 3].toInt() and 0xff)
        return "%06d".format(v % 1_000_000)
    }

    /** Accepts the current step and one step either side. */
    fun matches(secret: String, code: String?, millis: Long) = (-1..1).any { code(secret, millis + it * 30_000L) == code }
}
