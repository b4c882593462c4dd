// Stand-in for the app's server: mailbox threads, conversations, sending, collect messages, gifts and their pictures, costs.
package backend

import java.awt.Color

/** The mailbox folders the app asks for: inbox, sent, saved, winks, photos (v2 mailbox) and requests (showcase). */
private fun threads(s: Store, me: Member, type: String): List<Pair<Member, List<Message>>>? {
    val mine = s.messages.filter { (it.from == me.pnum || it.to == me.pnum) && me.pnum !in it.deletedBy }
    val byOther = mine.groupBy { if (it.from == me.pnum) it.to else it.from }
        .mapNotNull { (pnum, list) -> s.member(pnum)?.takeIf { !me.blocks.containsKey(pnum) }?.let { it to list } }
    val received = { l: List<Message> -> l.any { it.to == me.pnum } }
    val picked = when (type) {
        "inbox" -> byOther.filter { received(it.second) }
        "sent" -> byOther.filter { (_, l) -> l.any { it.from == me.pnum } }
        "winks" -> byOther.filter { (_, l) -> l.any { it.to == me.pnum && it.type == "wink" } }
        "photos" -> byOther.filter { (o, l) -> received(l) && s.photosOf(o).any { it.type == "private" } }
        "requests" -> byOther.filter { (o, _) -> me.keyRequests.containsKey(o.pnum) }
        "saved" -> emptyList()
        else -> return null
    }
    return picked.sortedByDescending { (_, l) -> l.maxOf { it.sent } }
}

private fun shownBody(m: Message, me: Member) = if (m.to == me.pnum && !m.paid) "" else m.body

private fun threadJson(s: Store, me: Member, other: Member, list: List<Message>): Map<String, Any?> {
    val last = list.maxByOrNull { it.id }!!
    val unread = list.filter { it.to == me.pnum && !it.read }
    fun count(vararg types: String, priority: Boolean? = null) = unread.count { it.type in types && (priority == null || it.priority == priority) }
    return linkedMapOf("id" to other.pnum, "profile" to s.profileJson(other, me),
        "last_message" to mapOf("message" to shownBody(last, me), "to" to last.to, "from" to last.from, "sent" to Store.mailDate(last.sent),
            "type" to last.type, "replied" to (list.any { it.from == me.pnum } && list.any { it.from == other.pnum })),
        "totalMessages" to list.size, "granted_me_private_key" to other.keysGiven.containsKey(me.pnum),
        "private_showcase_key_attached" to me.keysGiven.containsKey(other.pnum),
        "unreadNormalMessages" to count("normal", "quick_reply", priority = false), "unreadPriorityMessages" to count("normal", priority = true),
        "unreadCollectMessages" to count("collect"), "unreadGiftMessages" to count("gift"), "unreadWinkMessages" to count("wink"),
        "unreadPrivateShowcaseRequestedMessages" to count("showcase_request"))
}

private fun mailbox(s: Store, c: Call, type: String) = threads(s, c.me, type)?.let { list ->
    val offset = c.query("offset")?.toIntOrNull() ?: 0
    val limit = c.query("limit")?.toIntOrNull()?.takeIf { it > 0 } ?: 30
    json(mapOf("results" to list.drop(offset).take(limit).map { (o, l) -> threadJson(s, c.me, o, l) },
        "privateShowCaseRequests" to c.me.keyRequests.keys.count { s.member(it) != null }, "showScamWarning" to false))
} ?: err(404, "Unknown mailbox")

private fun messageJson(m: Message, me: Member) = linkedMapOf("id" to m.id.toString(), "from" to m.from, "to" to m.to,
    "message" to shownBody(m, me), "sentOn" to Store.mailDate(m.sent), "type" to m.type, "subject" to "", "paid" to m.paid,
    "priority" to m.priority, "gift_name" to m.giftName, "gift_image_url" to null)

/** Credits [me] pays to send to [other]: nothing for members who do not pay, or once a conversation is under way. */
private fun costs(s: Store, me: Member, other: Member): Map<String, Any> {
    val free = !me.billable || s.channelOpen(me, other)
    return mapOf("initial" to if (free) 0 else Store.INITIAL_COST, "priority" to if (!me.billable) 0 else Store.PRIORITY_COST,
        "collect" to if (!me.billable) 0 else Store.COLLECT_COST, "isMembershipPaywallOpenAndroid" to false)
}

fun messageRoutes(s: Store): List<Route> = routes {
    get("/v2/account/mailbox/{type}") { c -> mailbox(s, c, c.p("type")) }
    get("/account/mail/showcase/{type}") { c -> mailbox(s, c, c.p("type")) }
    get("/account/mail/unreadThreadCounts") { c ->
        val unread = s.messages.filter { it.to == c.me.pnum && !it.read && c.me.pnum !in it.deletedBy && s.member(it.from) != null && !c.me.blocks.containsKey(it.from) }
        json(mapOf("unreadCount" to unread.map { it.from }.distinct().size, "unreadMessages" to unread.size,
            "hasUnread" to unread.isNotEmpty(), "fromPnum" to unread.maxByOrNull { it.id }?.from))
    }
    get("/account/mail/messages/{pnum}") { c ->
        val other = s.member(c.p("pnum")) ?: return@get err(404, "This member is no longer available")
        val list = s.thread(c.me, other).filter { c.me.pnum !in it.deletedBy }.sortedByDescending { it.id }
        val page = list.drop(c.query("offset")?.toIntOrNull() ?: 0).take(c.query("limit")?.toIntOrNull()?.takeIf { it > 0 } ?: 30)
        page.filter { it.to == c.me.pnum }.forEach { it.read = true }
        json(mapOf("results" to page.map { messageJson(it, c.me) }))
    }
    post("/v2/messages") { c ->
        if (c.field("from") != c.me.pnum) return@post err(422, "You can only send as yourself")
        val to = s.member(c.field("to"))?.takeIf { it !== c.me } ?: return@post err(404, "This member is no longer available")
        val before = c.me.credits
        val (m, error) = s.sendMessage(c.me, to, c.field("body") ?: "", c.field("priority") == "true")
        when (error) {
            null -> json(mapOf("data" to mapOf("messageId" to m!!.id, "creditsSpent" to before - c.me.credits, "hasUnlimitedCredits" to false,
                "isCollect" to (m.type == "collect"), "creditsRemaining" to c.me.credits, "credits" to c.me.credits)))
            Store.BLOCKED -> err(403, error)
            Store.NO_CREDITS -> err(402, error, errorCode = "insufficient_credits")
            else -> err(422, error, mapOf("body" to error))
        }
    }
    post("/messages/{id}") { c ->
        val m = s.messages.firstOrNull { it.id.toString() == c.p("id") && it.to == c.me.pnum } ?: return@post err(404, "Message not found")
        if (!m.paid) {
            val cost = if (c.me.billable) Store.COLLECT_COST else 0
            if (c.me.credits < cost) return@post err(402, Store.NO_CREDITS, errorCode = "insufficient_credits")
            c.me.credits -= cost
            m.paid = true
        }
        m.read = true
        text(m.body)
    }
    delete("/messages/thread/{pnum}") { c ->
        val other = s.member(c.p("pnum")) ?: return@delete err(404, "This member is no longer available")
        val list = s.thread(c.me, other).filter { c.me.pnum !in it.deletedBy }
        if (list.isEmpty()) return@delete err(404, "No conversation with this member")
        list.forEach { it.deletedBy += c.me.pnum }
        noContent()
    }
    get("/account/mail/messageCost/{pnum}") { c ->
        val other = s.member(c.p("pnum")) ?: return@get err(404, "This member is no longer available")
        json(mapOf("message_cost" to costs(s, c.me, other)["initial"]))
    }
    get("/v3/features/message/cost/{pnum}") { c ->
        val other = s.member(c.p("pnum")) ?: return@get err(404, "This member is no longer available")
        json(costs(s, c.me, other))
    }
    get("/v3/features/message/{pnum}/{type}") { c ->
        val other = s.member(c.p("pnum")) ?: return@get err(404, "This member is no longer available")
        val cost = costs(s, c.me, other)[if (c.p("type").contains("priority", true)) "priority" else "initial"] as Int
        json(mapOf("isAllowed" to (!s.blockedEither(c.me, other) && c.me.credits >= cost), "cost" to cost, "card" to null))
    }
    post("/gifts") { c ->
        if (c.field("from") != c.me.pnum) return@post err(422, "You can only send as yourself")
        val to = s.member(c.field("to"))?.takeIf { it !== c.me } ?: return@post err(404, "This member is no longer available")
        if (s.blockedEither(c.me, to)) return@post err(403, Store.BLOCKED)
        val cost = if (c.me.billable) Store.GIFT_COST else 0
        if (c.me.credits < cost) return@post err(402, Store.NO_CREDITS, errorCode = "insufficient_credits")
        c.me.credits -= cost
        s.post(c.me, to, c.field("body") ?: "", "gift", giftName = c.field("giftId"))
        json(c.me.credits)
    }
    // A gift's picture: one solid disc in its colour, on a transparent ground.
    get("/gifts/{file}", open = true) { c ->
        val gift = Data.gifts.firstOrNull { "${it[0]}.png" == c.p("file") } ?: return@get err(404, "Not found")
        png(120, 120) { color = Color(gift[3] as Int, true); fillOval(0, 0, 120, 120) }
    }
}
