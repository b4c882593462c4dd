/*
 * Declares the NFC redesign flag: a fixed key, hard-wired off.
 */
package app.flags

object NfcRedesignFlag : FeatureFlag {
    override val key = "nfc_redesign_mobile_sdk"
    override val enabled: Boolean = false
}
