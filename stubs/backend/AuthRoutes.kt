// Stand-in for the app's server: accounts, tokens, sign-up, password and two-factor endpoints.
package backend

private fun oauthToken(t: Token, s: Store) = linkedMapOf("access_token" to t.access, "refresh_token" to t.refresh,
    "expires_in" to s.accessTtlSeconds.toString(), "token_type" to "Bearer", "scope" to "basic")

private fun bffToken(t: Token, s: Store, requiresSignup: Boolean? = false) = linkedMapOf("accessToken" to t.access,
    "idToken" to "", "refreshToken" to t.refresh, "expiresIn" to s.accessTtlSeconds, "requiresSignup" to requiresSignup)

private fun twoFactorError(message: String, code: Int = 422) =
    json(mapOf("success" to "false", "message" to message, "errors" to emptyMap<String, String>()), code)

private fun otpJson(r: OtpRequest, withSecret: Boolean) = linkedMapOf("id" to r.id, "expiry_time" to r.expires / 1000,
    "code_resend_timeout" to 30, "secret_key" to if (withSecret) r.secret else null)

fun authRoutes(s: Store): List<Route> = routes {
    // OAuth: password grant (username or e-mail) and refresh grant; AuthApi.fetchUserToken.
    post("/oauth2/token", open = true) { c ->
        when (c.field("grant_type")) {
            "password" -> {
                val m = s.byLogin(c.field("username") ?: "")
                when {
                    s.captchaSiteKey != null && !s.captchaTokens.remove(c.field("recaptcha_value")) ->
                        err(400, "Please complete the security check.", errorCode = "invalid_captcha")
                    m == null || !s.checkPassword(m, c.field("password")) ->
                        err(400, "The username or password you entered is incorrect.", errorCode = "invalid_grant")
                    m.suspended -> err(403, "This account has been suspended.", errorCode = "leg0043")
                    else -> json(oauthToken(s.issue(m), s))
                }
            }
            "refresh_token" -> s.refresh(c.field("refresh_token"))?.let { json(oauthToken(it, s)) }
                ?: err(400, "The refresh token is invalid or expired.", errorCode = "invalid_grant")
            else -> err(400, "Unsupported grant type", errorCode = "unsupported_grant_type")
        }
    }
    delete("/oauth2/token/kill_amsid", open = true) { c -> c.token?.let { it.revoked = true }; noContent() }

    // BFF auth (SocialLoginApi): Google login, refresh with rotation, logout.
    post("/np/frontend/v1/auth/login", open = true) { c ->
        val google = GoogleId.parse(c.field("idToken") ?: "")
        if (c.field("provider") != "google" || google == null) return@post err(400, "Unsupported sign-in", errorCode = "bff40001")
        val m = s.members.values.firstOrNull { it.googleSub == google.sub && !it.deleted }
        when {
            m == null -> json(bffToken(s.issue(null, google.sub), s, requiresSignup = true))
            m.suspended -> json(mapOf("errorCode" to "bffw40301", "message" to "This account has been suspended."), 403)
            else -> json(bffToken(s.issue(m, google.sub), s))
        }
    }
    post("/np/frontend/v1/auth/token", open = true) { c ->
        s.refresh(c.field("refreshToken"))?.let { json(bffToken(it, s)) }
            ?: err(401, "Your session has expired. Please log in again.", errorCode = "invalid_refresh_token")
    }
    delete("/np/frontend/v1/auth/logout", open = true) { c ->
        listOf("accessToken", "refreshToken", "oauthAccessToken", "oauthRefreshToken").forEach { s.revoke(c.field(it)) }
        c.token?.revoked = true
        text("") // 200: the app's suspend Unit call (Retrofit 2.9) fails on a body-less 204
    }

    // Start-up calls.
    get("/appconfig/android/native/{build}", open = true) { json(mapOf("native" to s.appUpdateAction, "interval" to 0, "nativeavailable" to 0)) }
    post("/visitor/id", open = true) { json(mapOf("visitor_id" to s.randomToken(16).also { s.visitorIds += it })) }
    // Captcha: on while the store holds a site key (the app then shows the widget and sends its token), else off.
    get("/captcha", open = true) { json(mapOf("publicKey" to (s.captchaSiteKey ?: ""), "enabled" to (s.captchaSiteKey != null))) }
    get("/v3/gatekeeper", open = true) { c -> json(mapOf("status" to s.flag(c.query("experiment")))) }
    get("/remote-config", open = true) { json(mapOf("entries" to s.remoteConfig)) }
    get("/np/frontend/v1/gatekeeper/search", open = true) { c ->
        val place = c.query("lat")?.toDoubleOrNull()?.let { lat -> c.query("lng")?.toDoubleOrNull()?.let { Data.nearest(lat, it) } }
        json(mapOf("countryId" to place?.let { Data.country(it.country)?.id }, "enabled" to s.flag(c.query("name"))))
    }

    // Sign-up.
    get("/signup", open = true) { json(Data.countries.map { mapOf("id" to it.id, "code" to it.code, "name" to it.name, "url" to "") }) }
    get("/np/frontend/v3/signup", open = true) { c -> json(Data.signupForm(c.query("country") ?: "us", c.query("authType") == "oauth")) }
    post("/np/frontend/v1/signup/validate/username", open = true) { c ->
        val error = s.usernameError(c.field("username"))
        val base = c.field("username")?.filter { it.isLetterOrDigit() || it == '_' }?.take(16) ?: ""
        val suggestions = if (error == null || base.length < 3) null
            else (1..20).map { "$base${it * 7}" }.filter { s.usernameError(it) == null }.take(3)
        json(mapOf("valid" to (error == null), "message" to (error ?: ""), "suggestions" to suggestions))
    }
    post("/np/frontend/v1/signup/validate/email", open = true) { c ->
        val error = s.emailError(c.field("email"))
        json(mapOf("valid" to (error == null), "message" to (error ?: "")))
    }
    post("/np/frontend/v1/signup/validate/postal-code", open = true) { c ->
        val ok = Data.place(c.field("country"), c.field("postalCode")) != null
        json(mapOf("valid" to ok, "message" to if (ok) "" else "We couldn't find that postal code"))
    }
    post("/np/frontend/v2/signup", open = true) { c ->
        val (m, errors) = s.register(c.fields)
        if (m == null) return@post err(422, errors.values.first(), errors, "signup_invalid")
        s.bindGoogle(m)
        val t = s.issue(m, m.googleSub)
        json(mapOf("pnum" to m.pnum, "accessToken" to t.access, "expiresIn" to s.accessTtlSeconds))
    }
    get("/lookup/username/{country}/{username}", open = true) { c ->
        val name = c.p("username")
        val error = s.usernameError(name)
        val suggestions = if (error == null) emptyList() else (1..20).map { "${name.filter { ch -> ch.isLetterOrDigit() }.take(16)}${it * 3}" }
            .filter { s.usernameError(it) == null }.take(3)
        json(mapOf("result" to when { error == null -> "UNIQUE"; suggestions.isNotEmpty() -> "HAVE_SUGGESTIONS"; else -> "INVALID" },
            "message" to (error ?: ""), "suggestions" to suggestions))
    }
    get("/geo/location/latlng/{latlng}", open = true) { c ->
        val (lat, lng) = c.p("latlng").split(",").map { it.toDoubleOrNull() ?: Double.NaN } + listOf(Double.NaN, Double.NaN)
        val place = if (lat.isNaN() || lng.isNaN()) null else Data.nearest(lat, lng)
        json(mapOf("value" to (place?.postal ?: ""), "country_code" to (place?.country ?: ""), "status" to if (place != null) "ok" else "not_found"))
    }

    // Passwords and e-mail links.
    post("/v2/password/sendResetEmail", open = true) { c ->
        val email = c.field("email")
        if (email.isNullOrBlank() || !email.contains('@')) return@post err(422, "Please enter a valid e-mail address", mapOf("email" to "Please enter a valid e-mail address"))
        s.members.values.firstOrNull { !it.deleted && it.email.equals(email, true) }?.let { s.mail(it, "Reset your password", "reset") }
        noContent()
    }
    get("/email/verify/{token}", open = true) { c ->
        val (pnum, kind) = s.emailLinks[c.p("token")] ?: return@get err(404, "This link is no longer valid")
        if (kind != "verify") return@get err(404, "This link is no longer valid")
        s.emailLinks.remove(c.p("token"))
        s.member(pnum)?.emailVerified = true
        text("Your e-mail address is verified.")
    }
    post("/email/reset/{token}", open = true) { c ->
        val (pnum, _) = s.emailLinks[c.p("token")]?.takeIf { it.second == "reset" } ?: return@post err(404, "This link is no longer valid")
        val m = s.member(pnum) ?: return@post err(404, "This link is no longer valid")
        s.passwordError(c.field("password"))?.let { return@post err(422, it, mapOf("password" to it)) }
        s.emailLinks.remove(c.p("token"))
        s.setPassword(m, c.field("password")!!)
        s.revokeAll(m.pnum)
        text("Your password is changed.")
    }
    get("/np/frontend/v1/auth/change-password") {
        val pw = { id: String, label: String -> Data.step(id, "password", label, mapOf("required" to "Please enter a password",
            "minLength" to mapOf("value" to "8", "message" to "Passwords have at least 8 characters"))) }
        json(mapOf("existingPassword" to pw("existingPassword", "Current password"), "newPassword" to pw("newPassword", "New password"),
            "confirmPassword" to Data.step("confirmPassword", "password", "Confirm new password", mapOf("required" to "Please confirm your password",
                "matchesField" to mapOf("value" to "newPassword", "message" to "Passwords don't match"))),
            "passwordHintTitle" to "Your password must have:", "passwordHintPoints" to listOf("At least 8 characters"),
            "submitButton" to "CHANGE PASSWORD", "cancelButton" to "CANCEL"))
    }
    post("/np/frontend/v1/auth/change-password") { c ->
        if (!s.checkPassword(c.me, c.field("existingPassword")))
            return@post err(422, "Your current password is incorrect", mapOf("existingPassword" to "Your current password is incorrect"), "bff42201")
        s.passwordError(c.field("newPassword"))?.let { return@post err(422, it, mapOf("newPassword" to it), "bff42202") }
        s.setPassword(c.me, c.field("newPassword")!!)
        text("") // 200, as logout above
    }

    // Two-factor: status, countries, enable (SMS code or TOTP secret), login challenge, disable; legacy and BFF.
    get("/twofactor/status") { c ->
        val on = c.me.twoFactor != null
        json(mapOf("enabled" to on, "method" to c.me.twoFactor?.method, "elevated" to (c.token?.elevated == true),
            "requires2fa" to (on && c.token?.elevated != true), "has_flag" to true))
    }
    get("/twofactor/countries") { json(Data.twoFactorCountries()) }
    get("/np/frontend/v1/auth/twofa/countries") { json(mapOf("countries" to Data.twoFactorCountries())) }
    post("/twofactor/enable") { c ->
        val method = if (c.field("method") == "totp") "totp" else "sms"
        val number = c.field("number")?.filter { it.isDigit() || it == '+' }
        if (method == "sms" && (number == null || number.count { it.isDigit() } < 7)) return@post twoFactorError("Please enter a valid phone number")
        json(otpJson(s.issueOtp(c.me, "enable", method, number), method == "totp"))
    }
    put("/v2/twofactor/enable/{requestId}") { c ->
        s.checkOtp(c.me, c.p("requestId"), c.field("code"))?.let { return@put twoFactorError(it) }
        c.token?.elevated = true
        noContent()
    }
    post("/np/frontend/v1/auth/twofa") { c ->
        val number = c.field("phoneNumber")?.filter { it.isDigit() || it == '+' }
        if (number == null || number.count { it.isDigit() } < 7) return@post err(422, "Please enter a valid phone number", mapOf("phoneNumber" to "Please enter a valid phone number"))
        json(otpJson(s.issueOtp(c.me, "enable", c.field("method") ?: "sms", number), false))
    }
    put("/np/frontend/v1/auth/twofa/verification") { c ->
        s.checkOtp(c.me, c.field("requestId"), c.field("code"))?.let { return@put err(422, it, mapOf("code" to it)) }
        c.token?.elevated = true
        noContent()
    }
    post("/twofactor/login") { c ->
        val tf = c.me.twoFactor ?: return@post twoFactorError("Two-factor authentication is not enabled", 409)
        val r = s.issueOtp(c.me, "login", tf.method, tf.phone)
        val now = s.now() / 1000
        json(mapOf("id" to r.id, "generated_time" to now, "expiry_time" to r.expires / 1000, "verify_count" to 0,
            "code_resend_timeout" to 30, "current_time" to now, "expires_in" to (r.expires / 1000 - now)))
    }
    put("/twofactor/login/{requestId}") { c ->
        s.checkOtp(c.me, c.p("requestId"), c.field("code"))?.let { return@put twoFactorError(it) }
        c.token?.elevated = true
        noContent()
    }
    post("/twofactor/elevate-token") { c ->
        val tf = c.me.twoFactor
        if (tf != null && !(tf.secret != null && Totp.matches(tf.secret, c.field("token"), s.now()))) return@post twoFactorError("The code you entered is incorrect")
        c.token?.elevated = true
        noContent()
    }
    post("/v2/twofactor/disable") { c ->
        if (!s.checkPassword(c.me, c.field("password"))) return@post twoFactorError("Your password is incorrect")
        c.me.twoFactor = null
        noContent()
    }
}
