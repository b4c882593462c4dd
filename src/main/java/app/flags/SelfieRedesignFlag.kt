/*
 * Declares the selfie redesign flag: a fixed key, hard-wired off.
 */
package app.flags

object SelfieRedesignFlag : FeatureFlag {
    override val key: String = "selfie_redesign_mobile_sdk"
    override val enabled: Boolean = false
}
