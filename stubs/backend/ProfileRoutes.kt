// Stand-in for the app's server: profiles, account fields, onboarding answers, verification and account deletion.
package backend

import okhttp3.mockwebserver.MockResponse

private fun opt(options: Map<String, String>) = options.map { mapOf("id" to it.key, "name" to it.value) }

private fun entry(name: String, type: String, label: String, value: Any?, options: Map<String, String>? = null,
                  validators: List<Map<String, String>>? = null, verified: Int? = null) =
    linkedMapOf("name" to name, "type" to type, "label" to label, "value" to value, "options" to options?.let { opt(it) },
        "validators" to validators, "isverified" to verified).filterValues { it != null }

/** The account page's questions by position; 0 is "none chosen", the first row the app disables. */
private val securityQuestions = linkedMapOf("0" to "Choose a security question", "1" to "What was the name of your first pet?",
    "2" to "In which city were you born?", "3" to "What was your first car?")

/** GET /account/manageprofile/: the editable account and profile fields. */
fun manageProfile(m: Member): List<Map<String, Any?>> = listOf(
    entry("username", "text", "Username", m.username, validators = listOf(mapOf("type" to "regex",
        "value" to "^[A-Za-z0-9_]{3,20}$", "message" to "Usernames are 3 to 20 letters, digits or underscores"))),
    entry("email", "email", "E-mail", m.email, verified = if (m.emailVerified) 1 else 0),
    entry("password", "password", "Password", ""),
    entry("seeking", "select", "I am", m.seekingId, Data.seeking),
    entry("date_of_birth", "date", "Date of birth", m.dob.toString()),
    entry("zip", "text", "Postal code", m.place.postal),
    entry("city", "text", "City", m.place.city),
    entry("greeting", "text", "Greeting", m.greeting, validators = listOf(mapOf("type" to "regex", "value" to "^.{0,64}$",
        "message" to "Greetings are at most 64 characters"))),
    entry("intimate_desires_text", "textarea", "About me", m.intimateDesiresText),
    entry("language", "select", "Language", m.language, Data.languages),
    entry("timezone", "select", "Time zone", m.timezone, Data.timezones),
    entry("languages_spoken", "multiselect", "Languages I speak", m.languagesSpoken, Data.languages),
    entry("security_question", "select", "Security question", m.securityQuestion.ifEmpty { "0" }, securityQuestions),
    entry("security_answer", "text", "Security answer", "")) +
    Data.details.map { (name, options) -> entry(name, "select", name.replace('_', ' ').replaceFirstChar { it.uppercase() }, m.details[name] ?: "", options) }

/** Applies PUT /v2/account/manageprofile[/information]/ fields; returns field -> error for what was refused. */
fun updateProfile(s: Store, m: Member, f: Map<String, String>): Map<String, String> {
    val errors = LinkedHashMap<String, String>()
    f["username"]?.takeIf { it != m.username }?.let { u -> s.usernameError(u, m)?.let { errors["username"] = it } ?: run { m.username = u } }
    f["email"]?.takeIf { !it.equals(m.email, true) }?.let { e ->
        s.emailError(e, m)?.let { errors["email"] = it } ?: run { m.email = e; m.emailVerified = false; s.mail(m, "Verify your e-mail address", "verify") }
    }
    f["password"]?.takeIf { it.isNotEmpty() }?.let { p ->
        when {
            !s.checkPassword(m, f["existing_password"]) -> errors["existing_password"] = "Your current password is incorrect"
            s.passwordError(p) != null -> errors["password"] = s.passwordError(p)!!
            else -> s.setPassword(m, p)
        }
    }
    f["greeting"]?.let { if (it.length > 64) errors["greeting"] = "Greetings are at most 64 characters" else m.greeting = it }
    f["zip"]?.takeIf { it.isNotEmpty() && it != m.place.postal }?.let { z ->
        Data.place(m.place.country, z)?.let { m.place = it; m.lat = it.lat; m.lng = it.lng } ?: run { errors["zip"] = "We couldn't find that postal code" }
    }
    f["seeking"]?.takeIf { it in Data.seeking }?.let { m.seekingId = it }
    f["language"]?.takeIf { it in Data.languages }?.let { m.language = it }
    f["languages_spoken"]?.let { v -> m.languagesSpoken = v.split(",").map { it.trim() }.filter { it in Data.languages } }
    f["timezone"]?.takeIf { it in Data.timezones }?.let { m.timezone = it }
    f["intimate_desires_text"]?.let { m.intimateDesiresText = it }
    f["security_question"]?.takeIf { it in securityQuestions }?.let { m.securityQuestion = it }
    f["security_answer"]?.takeIf { it.isNotEmpty() }?.let { m.securityAnswer = it }
    Data.details.forEach { (k, options) -> f[k]?.takeIf { it in options || it.isEmpty() }?.let { m.details[k] = it } }
    f["date_of_birth"]?.let { runCatching { java.time.LocalDate.parse(it) }.getOrNull() }?.let { m.dob = it }
    return errors
}

private fun option(map: Map<String, String>, value: String) = mapOf("value" to value, "label" to (map[value] ?: ""))

/** BFF /v1/profile: relationship status, interests, discreet persona and about-me with their edit forms. */
fun myProfile(m: Member) = linkedMapOf(
    "pnum" to m.pnum,
    "relationshipStatus" to option(Data.relationshipStatus, relationship(m)),
    "interestsDesires" to m.interests.map { option(Data.interests, it) },
    "interestsDesiresField" to mapOf("label" to "Interests and desires", "options" to Data.interests.map { option(Data.interests, it.key) },
        "defaultValues" to m.interests),
    "relationshipStatusField" to mapOf("label" to "Relationship status", "options" to Data.relationshipStatus.map { option(Data.relationshipStatus, it.key) },
        "defaultValue" to relationship(m)),
    "relationshipStatusTooltip" to "Who you are and who you are looking for.",
    "interestsDesiresTooltip" to "What you are open to.",
    "discreetPersona" to Data.discreetPersona.firstOrNull { it["value"] == m.discreetPersona }?.let { mapOf("value" to it["value"], "label" to it["label"]) },
    "discreetPersonaField" to mapOf("selection" to mapOf("options" to Data.discreetPersona), "defaultValue" to m.discreetPersona.ifEmpty { null }),
    "aboutMe" to m.aboutMe)

fun relationship(m: Member) = when (m.seekingId) { "2", "3" -> "3"; "1", "4" -> "4"; else -> m.seekingId }

/** Applies a relationship status (3 MSW, 4 WSM, 5 MSM, 6 WSW) to gender and seeking. */
fun setRelationship(m: Member, status: String) {
    if (status !in Data.relationshipStatus) return
    m.seekingId = status
    m.gender = if (status == "3" || status == "5") "male" else "female"
}

fun profileRoutes(s: Store): List<Route> = routes {
    get("/v2/account/profile") { c -> json(mapOf("profile" to s.profileJson(c.me, c.me))) }
    get("/profiles/{pnums}") { c ->
        json(mapOf("profiles" to c.p("pnums").split(",").mapNotNull { s.member(it.trim()) }.map { s.profileJson(it, c.me) }))
    }
    get("/np/frontend/v1/profile") { c -> json(myProfile(c.me)) }
    patch("/np/frontend/v1/profile") { c ->
        c.json.get("relationshipStatus")?.takeIf { !it.isJsonNull }?.asString?.let { setRelationship(c.me, it) }
        c.json.get("interestsDesires")?.takeIf { it.isJsonArray }?.asJsonArray?.let { a -> c.me.interests = a.map { it.asString }.filter { it in Data.interests } }
        c.json.get("discreetPersona")?.takeIf { !it.isJsonNull }?.asString?.let { c.me.discreetPersona = it }
        c.json.get("aboutMe")?.takeIf { !it.isJsonNull }?.asString?.let {
            if (it.length > 2000) return@patch err(422, "About me is at most 2000 characters", mapOf("aboutMe" to "About me is at most 2000 characters"))
            c.me.aboutMe = it
        }
        json(myProfile(c.me))
    }
    get("/np/frontend/v1/profile/{pnum}") { c ->
        val o = s.member(c.p("pnum"))?.takeIf { it === c.me || !s.blockedEither(c.me, it) } ?: return@get err(404, "This member is no longer available")
        json(mapOf("pnum" to o.pnum, "relationshipStatus" to option(Data.relationshipStatus, relationship(o)),
            "interestsDesires" to o.interests.map { option(Data.interests, it) },
            "discreetPersona" to Data.discreetPersona.firstOrNull { it["value"] == o.discreetPersona }
                ?.let { mapOf("value" to it["value"], "labelPrefix" to "Discreet Match", "label" to it["label"], "description" to it["description"]) },
            "relationshipStatusTooltip" to "", "interestsDesiresTooltip" to ""))
    }

    // Account and profile fields.
    get("/account/manageprofile") { c -> json(manageProfile(c.me)) }
    for (path in listOf("/v2/account/manageprofile", "/v2/account/manageprofile/information", "/account/intimatedesires")) put(path) { c ->
        c.fields["opt_in_lookingformatch"]?.let { c.me.profileOptions["opt_in_lookingformatch"] = it == "true" }
        val errors = updateProfile(s, c.me, c.fields)
        if (errors.isNotEmpty()) err(422, errors.values.first(), errors) else json(manageProfile(c.me))
    }
    put("/account/gpsLocation") { c ->
        val lat = c.field("latitude")?.toDoubleOrNull()
        val lng = c.field("longitude")?.toDoubleOrNull()
        if (lat == null || lng == null || lat !in -90.0..90.0 || lng !in -180.0..180.0) return@put err(422, "Invalid location")
        c.me.lat = lat; c.me.lng = lng
        noContent()
    }
    post("/nativeactivity/updatelastlogin") { noContent() }
    post("/activity/logintracking") { noContent() }

    // Onboarding (BFF): more-about and interests-desires pages, discreet persona.
    get("/np/frontend/v1/onboarding/discreet-persona") { json(discreetPersonaPage()) }
    post("/np/frontend/v1/onboarding/discreet-persona") { c -> setPersona(c) }
    get("/np/frontend/v1/notifications/discreet-persona") { c -> if (c.me.discreetPersona.isEmpty()) json(discreetPersonaPage()) else none("Nothing to ask") }
    post("/np/frontend/v1/notifications/discreet-persona") { c -> setPersona(c) }
    get("/np/frontend/v1/onboarding/{page}") { c ->
        when (c.p("page")) {
            // This page's texts are keys the app resolves to its own strings (header, labels, tooltips, button).
            "more-about" -> json(mapOf("header" to "profile.moreabout.header", "body" to listOf(
                Data.step("greeting", "text", "profile.label.greeting", mapOf("required" to "label.error.required.greeting", "pattern" to mapOf("value" to "^.{0,64}$",
                    "message" to "Greetings are at most 64 characters")), default = c.me.greeting) + ("tooltip" to "profile.tooltip.greeting"),
                Data.step("aboutMe", "text", "profile.label.aboutme", mapOf("required" to "label.error.required.aboutme", "pattern" to mapOf("value" to "^[\\s\\S]{0,2000}$",
                    "message" to "About me is at most 2000 characters")), default = c.me.aboutMe) + ("tooltip" to "profile.tooltip.aboutme"),
                Data.step("submit", "submit", "profile.button.next"))))
            "interests-desires" -> json(mapOf("header" to "What are you open to?", "body" to listOf(
                Data.step("relationshipStatus", "select", "I am a", mapOf("required" to "Please choose one"),
                    Data.relationshipStatus.map { mapOf("value" to it.key, "label" to it.value) }, relationship(c.me)),
                Data.step("interestsDesires", "multiselect", "Interests and desires", null,
                    Data.interests.map { mapOf("value" to it.key, "label" to it.value) }, c.me.interests.joinToString(",")),
                Data.step("submit", "submit", "Save"))))
            else -> err(404, "Unknown onboarding page")
        }
    }
    put("/np/frontend/v1/onboarding/{page}") { c ->
        val f = c.fields
        when (c.p("page")) {
            "more-about" -> {
                if ((f["greeting"]?.length ?: 0) > 64) return@put err(422, "Greetings are at most 64 characters", mapOf("greeting" to "Greetings are at most 64 characters"))
                f["greeting"]?.let { c.me.greeting = it }
                f["aboutMe"]?.let { c.me.aboutMe = it }
            }
            "interests-desires" -> {
                f["relationshipStatus"]?.let { setRelationship(c.me, it) }
                f["interestsDesires"]?.let { v -> c.me.interests = v.split(",").filter { it in Data.interests } }
            }
            else -> return@put err(404, "Unknown onboarding page")
        }
        c.me.onboarding[c.p("page")] = f
        json(f) // a body: the app's suspend Unit calls (Retrofit 2.9) fail on 204
    }

    // Verification and account deletion.
    post("/v5/account/verification") { c ->
        val type = c.field("type")?.takeIf { it in listOf("LIVE_SELFIE", "GOV_ID_SELFIE") } ?: return@post err(422, "Unknown verification type")
        val id = "inq_" + s.randomToken(8)
        if (c.field("skip") != "true") { c.me.verification[type] = "PENDING"; c.me.inquiries[id] = type }
        json(mapOf("inquiryId" to id, "verificationUrl" to "${s.baseUrl}verify/$id"))
    }
    post("/v2/account/popups/mark-popup-seen") { text("") } // 200: a suspend Unit call (Retrofit 2.9 fails on a body-less 204)
    delete("/v2/account") { c ->
        c.me.deleted = true
        s.revokeAll(c.me.pnum)
        noContent()
    }
}

private fun discreetPersonaPage() = mapOf("label" to "Discreet Match", "description" to "Choose what fits you.",
    "ctaLabel" to "Continue", "options" to Data.discreetPersona, "disclaimers" to listOf("You can change this at any time."))

private fun setPersona(c: Call): MockResponse {
    val v = c.field("discreetPersona")
    if (Data.discreetPersona.none { it["value"] == v }) return err(422, "Please choose one", mapOf("discreetPersona" to "Please choose one"))
    c.me.discreetPersona = v!!
    return json(mapOf("discreetPersona" to v)) // a body: the app's suspend Unit calls (Retrofit 2.9) fail on 204
}
