/*
 * Exposes six flag singletons through getters, so callers read each flag's key and fixed enabled
 * value from one instance.
 */
package app.flags

class FeatureFlags {

    val selfieRedesign: FeatureFlag get() = SelfieRedesignFlag
    val videoCaptureAnimation: FeatureFlag get() = VideoCaptureAnimationFlag
    val trackingEvents: FeatureFlag get() = TrackingEventsFlag
    val tips: FeatureFlag get() = TipsFlag
    val customCaptureFlow: FeatureFlag get() = CustomCaptureFlowFlag
    val nfcRedesign: FeatureFlag get() = NfcRedesignFlag
}
