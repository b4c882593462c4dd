/*
 * Analytics event for a viewed url, with an optional title, item and search. Each value that is
 * given goes through validateField when the event is built, with true for url and false for the
 * rest. toJson writes the category as api_endpoint, then the timestamp and url.
 */
package com.salesforce.marketingcloud.analytics.piwama

import android.text.TextUtils
import com.salesforce.marketingcloud.internal.toTimestampString
import org.json.JSONObject
import java.util.Date

internal class TrackViewEvent(
    url: String,
    title: String?,
    item: String?,
    search: String?,
    override val timestamp: Date
) : AnalyticsEvent {

    override val category: String
        get() = "track_view"

    override val eventName: String
        get() = ""

    override val code: Int
        get() = 8888

    val url: String = validateField(url, "url", true)
    /**
     * A null optional value skips validateField and stays null.
     */
    val title: String? = title?.let { validateField(it, "title", false) }
    val item: String? = item?.let { validateField(it, "item", false) }
    val search: String? = search?.let { validateField(it, "search", false) }

    override fun toJson() = JSONObject().apply {
        put("api_endpoint", category)
        put("timestamp", timestamp.toTimestampString())
        put("url", url)
        // TextUtils.isEmpty is true for both null and "", so either one leaves its key out of the
        // JSON.
        if (!TextUtils.isEmpty(title)) put("title", title)
        if (!TextUtils.isEmpty(item)) put("item", item)
        if (!TextUtils.isEmpty(search)) put("search", search)
    }
}
