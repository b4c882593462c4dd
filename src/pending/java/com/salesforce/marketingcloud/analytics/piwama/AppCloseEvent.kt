/*
 * Analytics event for an app close, with a fixed category, name and code 0. Its JSON comes from
 * populateJson applied to a new JSONObject.
 */
package com.salesforce.marketingcloud.analytics.piwama

import org.json.JSONObject
import java.util.Date

internal class AppCloseEvent(override val timestamp: Date) : AnalyticsEvent {
    override val category: String
        get() = "track_event"

    override val eventName: String
        get() = "app_close"

    override val code: Int
        get() = 0

    override fun toJson(): JSONObject = JSONObject().apply { populateJson(this) }
}
