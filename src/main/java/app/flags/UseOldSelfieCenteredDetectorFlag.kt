/*
 * Declares the old selfie centered detector flag: a fixed key, hard-wired off.
 */
package app.flags

object UseOldSelfieCenteredDetectorFlag : FeatureFlag {
    override val key: String = "use_old_selfie_centered_detector"
    override val enabled: Boolean = false
}
