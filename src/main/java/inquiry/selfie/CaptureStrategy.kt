package inquiry.selfie

/** Which poses the selfie capture asks for. */
internal enum class CaptureStrategy { OnlyCenter, ProfileAndCenter, ConfigurablePoses }
