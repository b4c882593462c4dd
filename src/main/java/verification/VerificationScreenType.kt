package verification

/**
 * Which verification flow VerificationActivity shows; travels as the Serializable
 * "verification_screen_type" extra.
 */
enum class VerificationScreenType {
    SELFIE,
    GOV_ID,
    AGE,
}
