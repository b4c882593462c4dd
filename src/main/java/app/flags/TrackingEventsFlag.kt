/*
 * Declares the tracking events flag: a fixed key, hard-wired off.
 */
package app.flags

object TrackingEventsFlag : FeatureFlag {
    override val key = "tracking_events_mobile_sdk"
    override val enabled: Boolean = false
}
