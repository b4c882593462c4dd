/*
 * Declares the tips flag: a fixed key, hard-wired off.
 */
package app.flags

object TipsFlag : FeatureFlag {
    override val key = "tips_mobile_sdk"
    override val enabled: Boolean = false
}
