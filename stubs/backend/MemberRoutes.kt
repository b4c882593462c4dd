// Stand-in for the app's server: search, favorites, blocks, views, winks, private-photo keys and reports.
package backend

import okhttp3.mockwebserver.MockResponse

/** Who [me] may find: not self, deleted, hidden, or blocked either way. */
fun visible(s: Store, me: Member, other: Member) = other !== me && !other.deleted && !s.hidden(other) && !s.blockedEither(me, other)

/** Indexed list fields the app sends as name[0], name[1] ... (or name=a,b). */
private fun list(f: Map<String, String>, name: String): List<String> =
    f.filterKeys { it.startsWith("$name[") && it.removePrefix("$name[").removeSuffix("]").all(Char::isDigit) }.values.toList() +
        (f[name]?.split(",")?.filter { it.isNotBlank() } ?: emptyList())

/** POST v5/account/search/: the members matching the app's filter fields, nearest first. */
fun search(s: Store, me: Member, f: Map<String, String>): List<Member> {
    val from = (f["ageRange[from]"] ?: f["minAge"])?.toIntOrNull() ?: 18
    val to = (f["ageRange[to]"] ?: f["maxAge"])?.toIntOrNull() ?: 99
    val seeking = list(f, "seeking")
    val genders = list(f, "gender")
    val lat = (f["proximity[latitude]"] ?: f["latitude"])?.toDoubleOrNull() ?: me.lat
    val lng = (f["proximity[longitude]"] ?: f["longitude"])?.toDoubleOrNull() ?: me.lng
    val radius = (f["proximity[radius]"] ?: f["radius"])?.toDoubleOrNull()
    val login = f["loginStatus"] ?: f["onlineStatus"]
    val photoDisplay = list(f, "photoDisplay")
    val text = (f["nickname"] ?: f["keywords"])?.lowercase()?.takeIf { it.isNotBlank() }
    return s.members.values.filter { o ->
        visible(s, me, o) && o.age in from..to &&
            (if (seeking.isNotEmpty()) o.seekingId in seeking
             else genders.isNotEmpty() || (o.gender == Data.seeksGender(me.seekingId) && Data.seeksGender(o.seekingId) == me.gender)) &&
            (genders.isEmpty() || o.gender in genders) &&
            (radius == null || Store.miles(lat, lng, o.lat, o.lng) <= radius) &&
            (login != "1" || s.online(o)) && (login != "2" || s.now() - o.lastActive < 7 * 86_400_000L) &&
            ("1" !in photoDisplay || s.photosOf(o).any { it.type == "public" }) &&
            ("2" !in photoDisplay || s.photosOf(o).any { it.type == "private" }) &&
            (f["newMembers"] != "true" || s.now() - o.joined < 7 * 86_400_000L) &&
            (text == null || o.username.lowercase().contains(text) || o.greeting.lowercase().contains(text))
    }.sortedWith(compareBy<Member> { Math.round(Store.miles(lat, lng, it.lat, it.lng)) }.thenByDescending { it.lastActive })
}

/** GET /v5/account/search/: the filter fields with this member's defaults. An option's id is what the app sends back, its value the text it shows. */
fun searchParameters(me: Member): List<Map<String, Any?>> {
    val ages = (18..99).map { mapOf("id" to "$it", "name" to "$it", "value" to "$it") }
    fun multi(name: String, label: String, options: Map<String, String>, value: List<String>) = mapOf("name" to name, "label" to label,
        "value" to value, "options" to options.map { mapOf("id" to it.key, "name" to it.value, "value" to it.value) })
    val compatible = Data.seeking.keys.filter { Data.seeksGender(me.seekingId) == (if (it in listOf("2", "3", "5")) "male" else "female") &&
        Data.seeksGender(it) == me.gender }
    return listOf(
        mapOf("name" to "ageRange", "label" to "Age", "value" to mapOf("from" to maxOf(18, me.age - 10), "to" to me.age + 10), "options" to ages),
        mapOf("name" to "proximity", "label" to "Distance", "value" to mapOf("radius" to 150, "latitude" to me.lat, "longitude" to me.lng),
            "distance_unit" to mapOf("unit" to "mi", "unitName" to "miles")),
        mapOf("name" to "loginStatus", "label" to "Last active", "value" to "0",
            "options" to listOf("0" to "Any time", "1" to "Online now", "2" to "This week").map { mapOf("id" to it.first, "name" to it.second, "value" to it.second) }),
        multi("seeking", "Looking for", Data.seeking, compatible),
        multi("photoDisplay", "Photos", linkedMapOf("1" to "Public photos", "2" to "Private photos"), emptyList()),
        mapOf("name" to "newMembers", "label" to "New members only", "value" to false, "options" to emptyList<Any>()),
        mapOf("name" to "nickname", "label" to "Username", "value" to "", "options" to emptyList<Any>()))
}

private fun pnums(list: Collection<String>, limit: Int?, offset: Int?) =
    list.drop(offset ?: 0).take(limit?.takeIf { it > 0 } ?: Int.MAX_VALUE).map { mapOf("pnum" to it) }

/** A member the caller acts on, or the error to answer. */
private fun target(s: Store, c: Call, pnum: String?): Pair<Member?, MockResponse?> {
    val o = s.member(pnum) ?: return null to err(404, "This member is no longer available")
    if (o === c.me) return null to err(422, "You can't do that to your own profile")
    return o to null
}

fun memberRoutes(s: Store): List<Route> = routes {
    // Search.
    get("/v5/account/search") { c -> json(searchParameters(c.me)) }
    post("/v5/account/search") { c ->
        val found = search(s, c.me, c.fields)
        json(mapOf("pnums" to found.map { it.pnum }, "profiles" to found.take(20).map { s.profileJson(it, c.me) }))
    }
    get("/v2/cities/autocomplete") { c ->
        val p = c.query("pattern")?.lowercase() ?: ""
        json(Data.places.filter { p.isNotEmpty() && it.city.lowercase().startsWith(p) }.distinctBy { it.city }
            .map { mapOf("id" to it.id, "description" to "${it.city}, ${it.stateCode}, ${it.country.uppercase()}") })
    }
    get("/v2/cities/geo/{id}") { c ->
        Data.places.firstOrNull { it.id == c.p("id") }?.let { json(mapOf("latitude" to it.lat, "longitude" to it.lng)) } ?: err(404, "Unknown city")
    }

    // Favorites and blocks.
    get("/account/favorites") { c ->
        json(pnums(c.me.favorites.keys.filter { s.member(it) != null }.reversed(), c.query("limit")?.toIntOrNull(), c.query("offset")?.toIntOrNull()))
    }
    post("/account/favorites") { c ->
        val (o, e) = target(s, c, c.field("pnum")); e?.let { return@post it }
        if (s.blockedEither(c.me, o!!)) return@post err(409, "You can't add a blocked member")
        c.me.favorites[o.pnum] = s.now()
        noContent()
    }
    delete("/account/favorites/{pnum}") { c ->
        if (c.me.favorites.remove(c.p("pnum")) == null) err(404, "Not in your favorites") else noContent()
    }
    get("/account/blocks") { c ->
        json(pnums(c.me.blocks.keys.filter { s.member(it) != null }.reversed(), c.query("limit")?.toIntOrNull(), c.query("offset")?.toIntOrNull()))
    }
    post("/account/blocks") { c ->
        val (o, e) = target(s, c, c.field("pnum")); e?.let { return@post it }
        c.me.blocks[o!!.pnum] = s.now()
        c.me.favorites.remove(o.pnum); c.me.keysGiven.remove(o.pnum); c.me.keyRequests.remove(o.pnum)
        noContent()
    }
    delete("/account/blocks/{pnum}") { c ->
        if (c.me.blocks.remove(c.p("pnum")) == null) err(404, "This member isn't blocked") else noContent()
    }

    // Views.
    post("/account/profile/{me}/view/{other}") { c ->
        if (c.p("me") != c.me.pnum) return@post err(422, "You can only record your own views")
        val (o, e) = target(s, c, c.p("other")); e?.let { return@post it }
        if (!s.blockedEither(c.me, o!!) && !s.hidden(c.me)) o.viewedBy[c.me.pnum] = s.now()
        noContent()
    }
    get("/account/viewedme") { c ->
        val views = c.me.viewedBy.entries.filter { s.member(it.key)?.let { o -> visible(s, c.me, o) } == true }.sortedByDescending { it.value }
        json(mapOf("pnums" to views.map { it.key },
            "pnumsDetails" to views.associate { it.key to mapOf("viewed_time" to Store.mailDate(it.value), "mins_ago" to (s.now() - it.value) / 60_000.0) },
            "profiles" to views.map { s.profileJson(s.members.getValue(it.key), c.me) }))
    }
    get("/v5/feature/viewmessagehistory/{pnum}") { c -> if (s.member(c.p("pnum")) == null) err(404, "This member is no longer available") else noContent() }

    // Winks.
    get("/v2/features/wink/{pnum}") { c ->
        val (o, e) = target(s, c, c.p("pnum")); e?.let { return@get it }
        json(mapOf("canWink" to (!c.me.winked.containsKey(o!!.pnum) && !s.blockedEither(c.me, o)),
            "canRequestPrivateKey" to (!o.keysGiven.containsKey(c.me.pnum) && !o.keyRequests.containsKey(c.me.pnum))))
    }
    post("/v2/features/wink/{pnum}") { c ->
        val (o, e) = target(s, c, c.p("pnum")); e?.let { return@post it }
        if (s.blockedEither(c.me, o!!)) return@post err(403, Store.BLOCKED)
        if (c.me.winked.containsKey(o.pnum)) return@post err(409, "You have already winked at this member")
        c.me.winked[o.pnum] = s.now()
        s.post(c.me, o, "Sent a wink", "wink")
        json(mapOf("creditsRemaining" to c.me.credits, "creditsSpent" to 0, "notification" to mapOf("title" to "Wink sent", "body" to "${o.username} will see your wink.")))
    }

    // Private-photo keys: give / revoke my key; ask for theirs; grant or decline requests to me.
    get("/showcasekeys") { c ->
        json(c.me.keysGiven.entries.filter { s.member(it.key) != null }.map { mapOf("pnum" to it.key, "updatedon" to it.value / 1000) })
    }
    post("/v3/showcasekeys") { c ->
        if (c.field("from") != c.me.pnum) return@post err(422, "You can only share your own key")
        val (o, e) = target(s, c, c.field("to")); e?.let { return@post it }
        if (s.blockedEither(c.me, o!!)) return@post err(403, Store.BLOCKED)
        c.me.keysGiven[o.pnum] = s.now()
        if (c.me.keyRequests.remove(o.pnum) != null) s.post(c.me, o, "", "showcase_request_granted") else s.post(c.me, o, "", "showcase_granted")
        noContent()
    }
    delete("/showcasekeys/{pnum}") { c ->
        if (c.me.keysGiven.remove(c.p("pnum")) == null) return@delete err(404, "This member doesn't have your key")
        s.member(c.p("pnum"))?.let { s.post(c.me, it, "", "showcase_revoked") }
        noContent()
    }
    get("/v3/showcaserequests/getminimenu") { json(mapOf("title" to "Private photos", "request" to "Request key", "send" to "Send my key",
        "revoke" to "Revoke my key")) }
    get("/v3/showcaserequests/{pnum}") { c ->
        val (o, e) = target(s, c, c.p("pnum")); e?.let { return@get it }
        json(mapOf("canWink" to !c.me.winked.containsKey(o!!.pnum),
            "canRequestPrivateKey" to (!o.keysGiven.containsKey(c.me.pnum) && !o.keyRequests.containsKey(c.me.pnum) && !s.blockedEither(c.me, o))))
    }
    post("/v3/showcaserequests") { c ->
        if (c.field("from") != c.me.pnum) return@post err(422, "You can only ask for yourself")
        val (o, e) = target(s, c, c.field("to")); e?.let { return@post it }
        when {
            s.blockedEither(c.me, o!!) -> return@post err(403, Store.BLOCKED)
            o.keysGiven.containsKey(c.me.pnum) -> return@post err(409, "You already have this member's key")
            o.keyRequests.containsKey(c.me.pnum) -> return@post err(409, "You have already asked for this member's key")
        }
        o!!.keyRequests[c.me.pnum] = s.now()
        s.post(c.me, o, "", "showcase_request")
        json(mapOf("creditsRemaining" to c.me.credits, "creditsSpent" to 0,
            "notification" to mapOf("title" to "Request sent", "body" to "We'll let you know when ${o.username} answers.")))
    }
    put("/showcaserequests/all") { c ->
        c.me.keyRequests.keys.toList().mapNotNull { s.member(it) }.forEach { o ->
            c.me.keysGiven[o.pnum] = s.now(); s.post(c.me, o, "", "showcase_request_granted")
        }
        c.me.keyRequests.clear()
        noContent()
    }
    put("/showcaserequests/{pnum}") { c ->
        c.me.keyRequests.remove(c.p("pnum")) ?: return@put err(404, "No request from this member")
        val o = s.member(c.p("pnum")) ?: return@put err(404, "This member is no longer available")
        c.me.keysGiven[o.pnum] = s.now()
        s.post(c.me, o, "", "showcase_request_granted")
        noContent()
    }
    delete("/showcaserequests/{pnum}") { c ->
        c.me.keyRequests.remove(c.p("pnum")) ?: return@delete err(404, "No request from this member")
        s.member(c.p("pnum"))?.let { s.post(c.me, it, "", "showcase_request_declined") }
        noContent()
    }

    // Reporting a member.
    get("/v2/profilereview") {
        json(listOf(mapOf("type" to "radio", "label" to "Why are you reporting this member?", "name" to "reason",
            "options" to Data.reportReasons.mapIndexed { i, r -> mapOf("id" to i + 1, "name" to r.second, "value" to r.first) }),
            mapOf("type" to "text", "label" to "Tell us more", "name" to "note",
                "validators" to listOf(mapOf("type" to "regex", "value" to "^[\\s\\S]{0,500}$", "message" to "At most 500 characters")))))
    }
    post("/v2/profilereview") { c ->
        val (o, e) = target(s, c, c.field("pnum")); e?.let { return@post it }
        val reason = c.field("reason") ?: ""
        if (Data.reportReasons.none { it.first == reason || it.second == reason } && reason.toIntOrNull() !in 1..Data.reportReasons.size)
            return@post err(422, "Please choose a reason", mapOf("reason" to "Please choose a reason"))
        s.reports += mapOf("from" to c.me.pnum, "pnum" to o!!.pnum, "reason" to reason, "note" to (c.field("note") ?: ""))
        noContent()
    }

}
