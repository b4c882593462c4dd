// Stand-in for the app's server: settings, legal and GDPR notices, texts, help, e-mail verification and billing.
package backend

private fun options(values: Map<String, Any>, type: String) = values.map { (name, value) ->
    mapOf("type" to type, "name" to name, "label" to name.replace('_', ' ').replaceFirstChar { it.uppercase() }, "value" to value)
}

/** Sets the known boolean options named in [f] ("true"/"false"); other fields (field_type, location, tooltip) are ignored. */
private fun setOptions(target: MutableMap<String, Any>, f: Map<String, String>) =
    f.filterKeys { it in target }.forEach { (k, v) -> target[k] = v.equals("true", true) || v == "1" }

/** The last quick reply is the member's own text. */
private const val CUSTOM_REPLY = "4"

private fun quickReply(m: Member) = listOf(
    mapOf("type" to "radio", "label" to "Quick reply", "name" to "reply_message_option", "value" to m.quickReplyOption,
        "options" to Data.quickReplies.map { (id, text) -> mapOf("id" to id, "name" to if (id == CUSTOM_REPLY) "Write my own" else text,
            "custom_text" to if (id == CUSTOM_REPLY) m.quickReplyText else text, "editable" to if (id == CUSTOM_REPLY) "1" else "0") }),
    mapOf("type" to "text", "label" to "My own reply", "name" to "quick_reply_msg", "value" to m.quickReplyText, "options" to emptyList<Any>()),
    mapOf("type" to "checkbox", "label" to "Quick reply mode", "name" to "quick_reply_mode", "value" to m.quickReplyMode.toString(),
        "options" to emptyList<Any>()))

private fun day(millis: Long) = java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneOffset.UTC).toLocalDate()
    .format(java.time.format.DateTimeFormatter.ofPattern("MMM d, yyyy", java.util.Locale.US))

private fun purchaseItem(p: Purchase) = mapOf("amount" to p.amount, "date" to day(p.time), "name" to p.name)

private fun useItem(s: Store, u: CreditUse) = mapOf("amount" to "-${u.credits}", "date" to day(u.time), "name" to u.what,
    "userName" to s.member(u.other)?.username, "pnum" to u.other)

/** A history section: the first three items are shown, the rest behind "See all". */
private fun section(title: String, empty: String, items: List<Map<String, Any?>>) =
    mapOf("title" to title, "itemCountToShow" to 3, "seeAllButtonText" to "See all", "emptyMessage" to empty, "purchaseItems" to items)

/** A page of a full history from ?offset, 20 items at most. */
private fun page(c: Call, title: String, items: List<Map<String, Any?>>) =
    mapOf("limit" to 20, "title" to title, "purchaseItems" to items.drop(c.query("offset")?.toIntOrNull() ?: 0).take(20))

private fun subscriptionItem(s: Store, sub: Subscription): Map<String, Any> {
    val expired = s.now() >= sub.expires
    return mapOf("subId" to sub.id, "name" to sub.name, "amount" to sub.amount, "packageId" to sub.productId,
        "status" to when { expired -> "Expired on ${day(sub.expires)}"; sub.cancelled -> "Cancelled, ends on ${day(sub.expires)}"
            else -> "Renews on ${day(sub.expires)}" },
        "actionText" to if (sub.cancelled) "Renew" else "Cancel", "isAndroidSubscription" to !sub.web, "isWebSubscription" to sub.web,
        "isCancelled" to sub.cancelled, "isExpired" to expired)
}

fun settingsRoutes(s: Store): List<Route> = routes {
    get("/account/contactoptions") { c -> json(options(c.me.contactOptions, "checkbox")) }
    put("/v2/account/contactoptions") { c -> setOptions(c.me.contactOptions, c.fields); json(options(c.me.contactOptions, "checkbox")) }
    get("/account/profileoptions") { c -> json(options(c.me.profileOptions, "checkbox")) }
    put("/v2/account/profileoptions") { c -> setOptions(c.me.profileOptions, c.fields); json(options(c.me.profileOptions, "checkbox")) }
    get("/account/quickreply") { c -> json(quickReply(c.me)) }
    put("/account/quickreply") { c ->
        val option = c.field("reply_message_option")
        if (option != null && option !in Data.quickReplies) return@put err(422, "Unknown quick reply", mapOf("reply_message_option" to "Unknown quick reply"))
        val text = c.form["quick_reply_msg"]
        if (option == CUSTOM_REPLY && text.isNullOrBlank()) return@put err(422, "Please write your quick reply", mapOf("quick_reply_msg" to "Please write your quick reply"))
        option?.let { c.me.quickReplyOption = it }
        text?.let { c.me.quickReplyText = it }
        (c.query("quick_reply_mode") ?: c.form["quick_reply_mode"])?.let { c.me.quickReplyMode = it == "true" }
        noContent()
    }

    // Notices: legal updates, system notifications, GDPR (none pending unless a test seeds them on the member).
    get("/legalupdates") { c -> json(c.me.legalUpdates) }
    post("/legalupdates") { c -> c.me.legalConsents.add(c.fields); c.me.legalUpdates.clear(); noContent() }
    get("/v5/systemnotification") { c -> json(c.me.systemNotifications) }
    post("/v5/systemnotification") { c -> c.me.systemNotifications.clear(); noContent() }
    // GDPR: the member confirms what they seek (the seeking ids of their gender, their own first) and the offer e-mails.
    get("/account/gdpr") { c ->
        val mine = Data.seeking.filterValues { " ${it.lowercase()}".contains(" ${c.me.gender} seeking") }
            .toList().sortedBy { it.first != c.me.seekingId }.map { (id, name) -> mapOf("id" to id, "name" to name) }
        json(mapOf("showGDPRModal" to if (c.me.gdprPending) 1 else 0, "showMarketingConsent" to if (c.me.gdprPending && c.me.contactOptions["notifyOffer"] != true) 1 else 0, "seeking" to mine))
    }
    post("/v2/account/gdpr/update") { c ->
        c.field("seeking")?.takeIf { it in Data.seeking }?.let { c.me.seekingId = it }
        c.field("marketingConsent")?.let { c.me.contactOptions["notifyOffer"] = it == "true" }
        c.me.gdprPending = false; noContent()
    }

    // E-mail verification and CCPA requests.
    post("/v2/account/manageprofile/verification") { c ->
        val email = c.field("email")?.takeIf { it.isNotBlank() } ?: c.me.email
        if (c.me.emailLockedOut) return@post err(422, "Too many verification e-mails. Please contact support", mapOf("email" to "locked"))
        if (!email.equals(c.me.email, true)) {
            s.emailError(email, c.me)?.let { return@post err(422, it, mapOf("email" to it)) }
            c.me.email = email; c.me.emailVerified = false
        }
        if (c.me.emailVerified) return@post json(listOf(mapOf("status" to "verified", "email" to c.me.email)))
        s.mail(c.me, "Verify your e-mail address", "verify")
        json(listOf(mapOf("status" to "sent", "email" to c.me.email)))
    }
    get("/v2/account/manageprofile/verification") { c ->
        s.contactRequests += mapOf("pnum" to c.me.pnum, "kind" to "ccpa", "email" to (c.query("email") ?: ""), "location" to (c.query("location") ?: ""))
        json(listOf(mapOf("status" to "received", "email" to (c.query("email") ?: c.me.email))))
    }
    // A locked-out member sets a new address with their password; refusals come back as an object, as the app reads them.
    put("/v2/account/manageprofile/unlockemail") { c ->
        if (!s.checkPassword(c.me, c.field("existing_password")))
            return@put json(mapOf("existingPasswordInvalid" to true, "existingPasswordInvalidMsg" to "Your password is incorrect"))
        val email = c.field("email") ?: ""
        if (email.equals(c.me.email, true)) return@put json(mapOf("isPreviousEmail" to true))
        s.emailError(email, c.me)?.let { return@put err(422, it, mapOf("email" to it)) }
        c.me.email = email; c.me.emailVerified = false; c.me.emailLockedOut = false
        s.mail(c.me, "Verify your e-mail address", "verify")
        json(listOf(mapOf("status" to "sent", "email" to email)))
    }

    // Texts and help.
    for (path in listOf("/translation/{path}", "/v5/translation/{path}")) get(path, open = true) { c -> json(s.translations[c.p("path")] ?: emptyMap<String, Any>()) }
    get("/np/frontend/v1/translations", open = true) { c -> json(s.translations[c.query("namespace") ?: "common"] ?: emptyMap<String, Any>()) }
    get("/faqs/{country}", open = true) { json(Data.faq) }
    get("/v2/contactus", open = true) { json(mapOf("topics" to Data.contactTopics)) }
    post("/v2/contactus", open = true) { c ->
        val message = c.field("message") ?: c.field("body") ?: ""
        if (message.isBlank()) return@post err(422, "Please write your message", mapOf("message" to "Please write your message"))
        val topic = c.json.get("topic")?.takeIf { it.isJsonObject }?.asJsonObject?.get("id")?.asString
        if (topic != null && Data.contactTopics.none { it["id"] == topic }) return@post err(422, "Please choose a topic", mapOf("topic" to "Please choose a topic"))
        s.contactRequests += c.fields + ("pnum" to (c.caller?.pnum ?: ""))
        json(true)
    }
    get("/customersupport/auth") { c ->
        json(mapOf("intercom" to mapOf("auth" to mapOf("app_id" to "stand-in", "android_api_key" to "stand-in", "user_hash" to null),
            "attributes" to mapOf("user_id" to c.me.pnum, "name" to c.me.username, "email" to c.me.email))))
    }
    post("/v1/events", open = true) { c -> s.events += mapOf("pnum" to c.caller?.pnum, "event" to c.field("eventName"), "data" to c.json.get("eventData")?.toString()); text("") } // 200, as mark-popup-seen
    post("/v1/ads/report", open = true) { c ->
        val ad = Data.ads.values.firstOrNull { (it["content"] as Map<*, *>)["id"] == c.field("adId") } ?: return@post err(404, "No such ad")
        val reasons = ((ad["reportAd"] as Map<*, *>)["reportReasons"] as Map<*, *>)["options"] as List<*>
        if (reasons.none { (it as Map<*, *>)["value"] == c.field("reason") }) return@post err(422, "Please choose a reason", mapOf("reason" to "Please choose a reason"))
        s.adReports += mapOf("adId" to c.field("adId"), "reason" to c.field("reason"), "comment" to c.field("comment"), "pnum" to c.caller?.pnum)
        json(mapOf("status" to "received"))
    }
    get("/np/frontend/v1/ads/placement/{id}", open = true) { c -> Data.ads[c.p("id")]?.let { json(it) } ?: none("No ad for this placement") }
    get("/np/frontend/v1/notifications") { c ->
        json(mapOf("notifications" to if (c.query("location") == "onLoad") c.me.lifecycleOffers.filter { (it["offerEndDate"] as Long) > s.now() } else emptyList()))
    }
    get("/np/frontend/v1/offers/template/{id}") { c ->
        (if (c.p("id") == "gifts-popup") Data.giftsOffer(s.baseUrl) else Data.offers[c.p("id")])?.let { json(it) } ?: none("No offer")
    }

    // Billing: packages are listed; a purchase is only ever accepted with a verified store receipt, which this
    // server never has (Play Billing answers unpaid), so every purchase is refused.
    get("/v2/billing/androidpurchase/packages") {
        json(mapOf("success" to true, "packages" to Data.creditPackages, "disclaimer" to "Prices in USD.",
            "terms_and_conditions" to "Credits do not expire.", "limit_offer_expiration" to "", "price_tax_exclusive" to ""))
    }
    get("/v2/billing/androidsubscription/packages") { json(mapOf("success" to true, "packages" to Data.subscriptionPackages)) }
    for (path in listOf("/v2/billing/androidpurchase/packages/purchase", "/v4/billing/androidsubscription/packages/purchase")) post(path) {
        json(mapOf("success" to false, "reason" to "The purchase could not be verified", "error_code" to "ER107",
            "message" to "The purchase could not be verified"), 400)
    }
    get("/v5/packages/android") { json(mapOf("templateContent" to Data.combo)) }
    get("/v5/packagecontent/mic/merchandising-banner") { json(mapOf("isEligibleForPurchase" to false)) }
    get("/v5/packagecontent/mic/merchandising-page") { json(emptyMap<String, Any>()) }
    get("/v5/packagecontent/mic/purchase-history") { json(mapOf("isEligibleForPurchase" to false, "templateContent" to Data.micCancellation)) }
    get("/v5/account/credit/transaction-history") { c -> json(page(c, "Purchases", c.me.purchases.asReversed().map { purchaseItem(it) })) }
    get("/v5/account/credit/credit-history") { c -> json(page(c, "Credit usage", c.me.creditUse.asReversed().map { useItem(s, it) })) }
    get("/v5/account/credit/history") { c ->
        json(mapOf("screenTitle" to "Purchase history", "creditBalance" to mapOf("amount" to c.me.credits.toString(), "label" to "credits",
            "title" to "Credit balance", "buyCreditsText" to "Buy credits"),
            "transactions" to section("Purchases", "You have not bought anything yet.", c.me.purchases.asReversed().map { purchaseItem(it) }),
            "creditUsage" to section("Credit usage", "You have not used any credits yet.", c.me.creditUse.asReversed().map { useItem(s, it) }),
            "subscriptions" to mapOf("title" to "Subscriptions", "emptyMessage" to "You have no subscriptions.",
                "subscriptionList" to c.me.subscriptions.map { subscriptionItem(s, it) })))
    }
    get("/legalconsents") { json(emptyList<Any>()) }
    for (path in listOf("/subscription/cancel/{id}", "/subscription/renew/{id}")) put(path) { c ->
        val sub = c.me.subscriptions.firstOrNull { it.id == c.p("id") && it.web && s.now() < it.expires } ?: return@put none("No subscription found")
        sub.cancelled = "cancel" in c.url.encodedPath
        json(mapOf("subId" to sub.id, "cancelled" to sub.cancelled))
    }
    get("/upsell") { c -> json(mapOf("bonusUpsellOffer" to c.me.bonusUpsellOffer, "bonusUpsellUseFlashBanner" to false, "privateKeyExchange" to false, "showGdprModal" to false)) }
    post("/upsell") { c ->
        if (!c.me.bonusUpsellOffer) return@post none("No offer")
        c.me.upsellStarted = s.now()
        json(mapOf("upsell_id" to s.randomToken(8), "upsell_start_time" to (s.now() / 1000).toString()))
    }
    post("/auth/token/cross-platform") { c ->
        val path = c.field("redirectUrl") ?: return@post err(422, "redirectUrl is required")
        text(s.randomToken(16).also { c.me.webCheckouts += it to path })
    }
}
