/*
 * Declares the custom capture flow flag: a fixed key, hard-wired off.
 */
package app.flags

object CustomCaptureFlowFlag : FeatureFlag {
    override val key = "enable_custom_capture_flow_k0000_mobile_sdk"
    override val enabled: Boolean = false
}
