/*
 * Declares the video capture animation flag: a fixed key, hard-wired off.
 */
package app.flags

object VideoCaptureAnimationFlag : FeatureFlag {
    override val key: String = "video_capture_animation_mobile_sdk"
    override val enabled: Boolean = false
}
